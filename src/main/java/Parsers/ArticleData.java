/*
 * Holds one parsed article as mutable text buffers, plus a list of related articles, and flattens
 * it into an Android Parcel so it can be passed between components. The handler fills the buffers
 * field by field while it parses, then builds the related list from the raw related-articles text.
 * writeToParcel and the Parcel constructor must keep the same order: twelve strings, then the
 * related list in the layout that ArticleDataList writes and reads.
 */
package Parsers;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Parcelable article parsed from XML
 */
public class ArticleData implements Parcelable {
	
    /**
     * Setters store the caller's buffer itself and getters return it, so appending to a returned
     * buffer changes this article directly.
     */
    private StringBuffer _titre;
    private StringBuffer _idArticle;
    private StringBuffer _freindUrl;
    private StringBuffer _imageP;
    private StringBuffer _imageM;
    private StringBuffer _imageG;
    private StringBuffer _description;
    private StringBuffer _auteur; 
    private StringBuffer _source; 
    private StringBuffer _date;
    private StringBuffer _lieu;
    private StringBuffer _corpstext;
	/**
	 * Raw text of the related-articles element, which the handler splits into articlesLiesArray;
	 * it is not written to the parcel.
	 */
	private StringBuffer _articlesLiesString;
	/**
	 * Position value set only through setOrdre; it is not written to the parcel, so an article
	 * rebuilt from a parcel holds 0.
	 */
	private int ordre;
    
    /**
     * Related articles; each one written to a parcel keeps only its twelve text fields, not its
     * own related list.
     */
    private ArticleDataList articlesLiesArray;
    
    /**
     * Every buffer starts empty rather than null, so writeToParcel can call toString on fields
     * whose element never appeared in the XML.
     */
    public ArticleData() {
    	
		_titre = new StringBuffer();
	    _idArticle = new StringBuffer();
	    _freindUrl = new StringBuffer();
	    _imageP = new StringBuffer();
	    _imageM = new StringBuffer();	   
	    
	    _imageG = new StringBuffer();
	    _description = new StringBuffer();
	    _auteur = new StringBuffer();
	    _source = new StringBuffer();
	    _date = new StringBuffer();
	    
	    _lieu = new StringBuffer();
	    _corpstext = new StringBuffer();
	    
	    _articlesLiesString = new StringBuffer();
	    
	    articlesLiesArray = new ArticleDataList();

	    
	}
    
    
    
    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them, then the related
     * list; changing one order without the other shifts every later field.
     */
    public ArticleData(Parcel in) {
    	
    	_titre = new StringBuffer(in.readString());
    	_idArticle = new StringBuffer(in.readString());
	    _freindUrl = new StringBuffer(in.readString());
	    _imageP = new StringBuffer(in.readString());
	    _imageM = new StringBuffer(in.readString());
	    
	    _imageG = new StringBuffer(in.readString());
	    _description = new StringBuffer(in.readString());
	    _auteur = new StringBuffer(in.readString());
	    _source = new StringBuffer(in.readString());
	    _date = new StringBuffer(in.readString());
	    
	    _lieu = new StringBuffer(in.readString());
	    _corpstext = new StringBuffer(in.readString());
	    
	    articlesLiesArray = new ArticleDataList(in);
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {    	
		dest.writeString(_titre.toString());
		dest.writeString(_idArticle.toString());
		dest.writeString(_freindUrl.toString());
		dest.writeString(_imageP.toString());
		dest.writeString(_imageM.toString());
		
		dest.writeString(_imageG.toString());
		dest.writeString(_description.toString());
		dest.writeString(_auteur.toString());
		dest.writeString(_source.toString());
		dest.writeString(_date.toString());
		
		dest.writeString(_lieu.toString());
		dest.writeString(_corpstext.toString());
		
		// same layout as read back by ArticleDataList(Parcel)
		articlesLiesArray.writeToParcel(dest, flags);
    }

    /**
     * Android looks up this static field by name to rebuild ArticleData objects from a parcel, and
     * createFromParcel hands the work to the Parcel constructor.
     */
    public static final Parcelable.Creator<ArticleData> CREATOR = new Parcelable.Creator<ArticleData>() {

	@Override
	    public ArticleData createFromParcel(Parcel in) {
		return new ArticleData(in);
	    }

	@Override
	    public ArticleData[] newArray(int size) {
		return new ArticleData[size];
	    }
    };
 
	public void set_titre(StringBuffer _titre) {
		this._titre = _titre;
	}
	
	
	  
	public int getOrdre() {
		return ordre;
	}



	public void setOrdre(int ordre) {
		this.ordre = ordre;
	}



	public StringBuffer get_titre() {
		return _titre;
	}

	public void set_idArticle(StringBuffer _idArticle) {
		this._idArticle = _idArticle;
	}
	
	public StringBuffer get_idArticle() {
		return _idArticle;
	}
	
	public void set_imageP(StringBuffer _imageP) {
		this._imageP = _imageP;
	}
	
	public StringBuffer get_imageP() {
		return _imageP;
	}
	
	public void set_imageM(StringBuffer _imageM) {
		this._imageM = _imageM;
	}
	
	public StringBuffer get_imageM() {
		return _imageM;
	}

	public void set_freindUrl(StringBuffer _freindUrl) {
		this._freindUrl = _freindUrl;
	}

	public StringBuffer get_freindUrl() {
		return _freindUrl;
	}
	
	public void set_imageG(StringBuffer _imageG) {
		this._imageG = _imageG;
	}
	
	public StringBuffer get_imageG() {
		return _imageG;
	}
	
	public void set_description(StringBuffer _description) {
		this._description = _description;
	}
	
	public StringBuffer get_description() {
		return _description;
	}
	
	public void set_auteur(StringBuffer _auteur) {
		this._auteur = _auteur;
	}
	
	public StringBuffer get_auteur() {
		return _auteur;
	}
	
	public void set_source(StringBuffer _source) {
		this._source = _source;
	}
	
	public StringBuffer get_source() {
		return _source;
	}
	
	public void set_date(StringBuffer _date) {
		this._date = _date;
	}
	
	public StringBuffer get_date() {
		return _date;
	}
	
	public void set_lieu(StringBuffer _lieu) {
		this._lieu = _lieu;
	}
	
	public StringBuffer get_lieu() {
		return _lieu;
	}
	
	public void set_corpstext(StringBuffer _corpstext) {
		this._corpstext = _corpstext;
	}
	
	public StringBuffer get_corpstext() {
		return _corpstext;
	}



	public StringBuffer get_articlesLiesString() {
		return _articlesLiesString;
	}



	public void set_articlesLiesString(StringBuffer _articlesLiesString) {
		this._articlesLiesString = _articlesLiesString;
	}



	public ArticleDataList getArticlesLiesArray() {
		return articlesLiesArray;
	}



	/**
	 * Replaces the list reference; the handler calls this once per non-empty articlesLies element,
	 * with a freshly built list.
	 */
	public void setArticlesLiesArray(ArticleDataList articlesLiesArray) {
		this.articlesLiesArray = articlesLiesArray;
		ArticleDataList tmp = this.articlesLiesArray;
	}
	
}
