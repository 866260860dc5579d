/*
 * A list of articles that writes itself to a Parcel as a count followed by twelve strings per
 * article, in the field order ArticleData uses, and rebuilds itself from that layout. ArticleData
 * writes and reads its related articles through this class, so the two layouts must stay in step.
 * Items read back carry only those twelve fields, with an empty related list and position 0.
 */
package Parsers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ArticleDataList extends ArrayList<ArticleData> implements Parcelable {
    private static final long serialVersionUID = 1L;

    public ArticleDataList() {
}
    
	public ArticleDataList(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Clears first, so reading replaces any existing items instead of appending to them.
	 */
	private void readFromParcel(Parcel in) {

		clear(); // clear content

		// The count written first tells how many groups of twelve strings follow; for example, a
		// count of 2 is followed by 24 strings.
		int size = in.readInt();
		
		for (int i = 0; i < size; i++) {
			ArticleData data = new ArticleData();
			
			data.set_titre(new StringBuffer(in.readString()));
			data.set_idArticle(new StringBuffer(in.readString()));
			data.set_freindUrl(new StringBuffer(in.readString()));
			data.set_imageP(new StringBuffer(in.readString()));
			data.set_imageM(new StringBuffer(in.readString()));
		
			data.set_imageG(new StringBuffer(in.readString()));
			data.set_description(new StringBuffer(in.readString()));
			data.set_auteur(new StringBuffer(in.readString()));
			data.set_source(new StringBuffer(in.readString()));
			data.set_date(new StringBuffer(in.readString()));
		
			data.set_lieu(new StringBuffer(in.readString()));   
			data.set_corpstext(new StringBuffer(in.readString()));
			add(data);
		}
	}

	/**
	 * parcelable methods
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		int size = size(); // write object size
		dest.writeInt(size);

		// The order of strings here must match readFromParcel string for string.
		for (int i = 0; i < size; i++) { // write object content
			ArticleData data = get(i);
		
			dest.writeString(data.get_titre().toString());
			dest.writeString(data.get_idArticle().toString());
			dest.writeString(data.get_freindUrl().toString());
			dest.writeString(data.get_imageP().toString());
			dest.writeString(data.get_imageM().toString());
			
			dest.writeString(data.get_imageG().toString());
			dest.writeString(data.get_description().toString());
			dest.writeString(data.get_auteur().toString());
			dest.writeString(data.get_source().toString());
			dest.writeString(data.get_date().toString());
			
			dest.writeString(data.get_lieu().toString());
			dest.writeString(data.get_corpstext().toString());

		}
	}
	/**
	 * Rebuilds a list from a parcel through the Parcel constructor.
	 */
	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	    @Override
	    public ArticleDataList createFromParcel(Parcel in) {
		return new ArticleDataList(in);
	    }

	    @Override
	    public Object[] newArray(int arg0) {
		return null;
	    }
	};
}
