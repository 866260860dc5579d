/*
 * Lets a list of POIElement be written into and rebuilt from an Android Parcel. writeToParcel puts
 * the element count first and then thirteen strings per element; CREATOR's createFromParcel calls
 * the Parcel constructor, whose readFromParcel reads the count and the strings back in exactly the
 * same order. Any change to the field order must be made in both methods at once, or values land
 * in the wrong setters.
 */
package Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class DataList extends ArrayList<POIElement> implements Parcelable {

	private static final long serialVersionUID = 1L;

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public DataList createFromParcel(Parcel in) {
			return new DataList(in);
		}

		public Object[] newArray(int size) {
			return null;
		}
	};

	public DataList() {
	}

	/**
	 * Constructor with existing parcelable object
	 * @param in The parcelable object
	 */
	public DataList(Parcel in) {
		readFromParcel(in);
	}
	private void readFromParcel(Parcel in) {
		this.clear();
		// The count comes first, as writeToParcel writes it; a count of zero yields an empty list.
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			POIElement data = new POIElement();
			// The read order (activite, adrp, crs, internet, and so on) differs from POIElement's
			// field order but matches the writes below.
			data.setActivite(new StringBuffer(in.readString()));
			data.setAdrp(new StringBuffer(in.readString()));
			data.setCrs(new StringBuffer(in.readString()));
			data.setInternet(new StringBuffer(in.readString()));
			data.setLibniv3(new StringBuffer(in.readString()));
			data.setMarque(new StringBuffer(in.readString()));
			data.setNomvoie(new StringBuffer(in.readString()));
			data.setNumtel_typetel(new StringBuffer(in.readString()));
			data.setPub(new StringBuffer(in.readString()));
			data.setRs(new StringBuffer(in.readString()));
			data.setVillep(new StringBuffer(in.readString()));
			data.setTel(new StringBuffer(in.readString()));
			data.setFax(new StringBuffer(in.readString()));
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
			POIElement data = this.get(i);
			// Every getter must return non-null, since toString is called on each; new POIElement
			// buffers start empty, so only a null passed to a setter breaks this.
			dest.writeString(data.getActivite().toString());
			dest.writeString(data.getAdrp().toString());
			dest.writeString(data.getCrs().toString());
			dest.writeString(data.getInternet().toString());
			dest.writeString(data.getLibniv3().toString());
			dest.writeString(data.getMarque().toString());
			dest.writeString(data.getNomvoie().toString());
			dest.writeString(data.getNumtel_typetel().toString());
			dest.writeString(data.getPub().toString());
			dest.writeString(data.getRs().toString());
			dest.writeString(data.getVillep().toString());
			dest.writeString(data.getTel().toString());
			dest.writeString(data.getFax().toString());
		}

	}

}
