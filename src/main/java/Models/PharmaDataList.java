/*
 * Lets a list of PharmaElement be written into and rebuilt from an Android Parcel. writeToParcel
 * stores the element count and then eight strings per element: nom, adresse, secteur, ville, tel,
 * garde, latitude, longitude; readFromParcel, reached through CREATOR and the Parcel constructor,
 * reads them back in the same order into fresh StringBuffers.
 */
package Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class PharmaDataList extends ArrayList<PharmaElement> implements Parcelable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Android calls createFromParcel to rebuild the list from a Parcel written by writeToParcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public PharmaDataList createFromParcel(Parcel in) {
			return new PharmaDataList(in);
		}

		public Object[] newArray(int size) {
			return null;
		}
	};

	public PharmaDataList() {
	}

	public PharmaDataList(Parcel in) {
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) {
		this.clear();
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			PharmaElement data = new PharmaElement();
             data.setNom(new StringBuffer(in.readString()));
             data.setAdresse(new StringBuffer(in.readString()));
             data.setSecteur(new StringBuffer(in.readString()));
             data.setVille(new StringBuffer(in.readString()));
             data.setTel(new StringBuffer(in.readString()));
             data.setGarde(new StringBuffer(in.readString()));
             // Latitude and longitude travel as text like the others; nothing here parses them as
             // numbers.
             data.setLatitude(new StringBuffer(in.readString()));
             data.setLongitude(new StringBuffer(in.readString()));
             
			this.add(data);
		}
	}

	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// We just need to write each field into the
		// parcel. When we read from parcel, they
		// will come back in the same order
		int size = this.size();
		dest.writeInt(size);
		for (int i = 0; i < size; i++) {
			PharmaElement data = this.get(i);
			// Each getter must return non-null because toString is called on it.
			dest.writeString(data.getNom().toString());
			dest.writeString(data.getAdresse().toString());
			dest.writeString(data.getSecteur().toString());
			dest.writeString(data.getVille().toString());
			dest.writeString(data.getTel().toString());
			dest.writeString(data.getGarde().toString());
			dest.writeString(data.getLatitude().toString());
			dest.writeString(data.getLongitude().toString());
		}

	}

}
