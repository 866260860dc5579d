/*
 * Holds thirteen text values for one entry, each a StringBuffer with a plain getter and setter and
 * no checks between them. DataList copies every one of them into and out of a Parcel, so a new
 * field needs matching lines in both of its methods.
 */
package Models;

public class POIElement {

	/**
	 * Each field starts as an empty buffer, so getters return non-null until a setter is given
	 * null, which DataList.writeToParcel relies on when calling toString.
	 */
	private StringBuffer activite = new StringBuffer();
	private StringBuffer adrp = new StringBuffer();
	private StringBuffer crs = new StringBuffer();
	private StringBuffer libniv3 = new StringBuffer();
	private StringBuffer marque = new StringBuffer();
	private StringBuffer nomvoie = new StringBuffer();
	private StringBuffer numtel_typetel = new StringBuffer();
	private StringBuffer pub = new StringBuffer();
	private StringBuffer rs = new StringBuffer();
	private StringBuffer villep = new StringBuffer();
	private StringBuffer internet = new StringBuffer();
	private StringBuffer tel = new StringBuffer();
	private StringBuffer fax = new StringBuffer();

	/**
	 * Getters hand out the stored buffer itself, so appending to the result changes this element.
	 */
	public StringBuffer getLibniv3() {
		return libniv3;
	}

	/**
	 * Setters keep the passed reference rather than copying its contents.
	 */
	public void setLibniv3(StringBuffer libniv3) {
		this.libniv3 = libniv3;
	}

	public StringBuffer getAdrp() {
		return adrp;
	}

	public void setAdrp(StringBuffer adrp) {
		this.adrp = adrp;
	}

	public StringBuffer getNomvoie() {
		return nomvoie;
	}

	public void setNomvoie(StringBuffer nomvoie) {
		this.nomvoie = nomvoie;
	}

	public StringBuffer getVillep() {
		return villep;
	}

	public void setVillep(StringBuffer villep) {
		this.villep = villep;
	}

	public StringBuffer getNumtel_typetel() {
		return numtel_typetel;
	}

	public void setNumtel_typetel(StringBuffer numtel_typetel) {
		this.numtel_typetel = numtel_typetel;
	}

	public StringBuffer getRs() {
		return rs;
	}

	public void setRs(StringBuffer rs) {
		this.rs = rs;
	}

	public StringBuffer getCrs() {
		return crs;
	}

	public void setCrs(StringBuffer crs) {
		this.crs = crs;
	}

	public StringBuffer getActivite() {
		return activite;
	}

	public void setActivite(StringBuffer activite) {
		this.activite = activite;
	}

	public StringBuffer getMarque() {
		return marque;
	}

	public void setMarque(StringBuffer marque) {
		this.marque = marque;
	}

	public StringBuffer getPub() {
		return pub;
	}

	public void setPub(StringBuffer pub) {
		this.pub = pub;
	}

	/**
	 * internet, tel and fax are declared last, but DataList parcels internet fourth, between crs
	 * and libniv3.
	 */
	public void setInternet(StringBuffer internet) {
		this.internet = internet;
	}

	public StringBuffer getInternet() {
		return internet;
	}

	public void setTel(StringBuffer tel) {
		this.tel = tel;
	}

	public StringBuffer getTel() {
		return tel;
	}

	public void setFax(StringBuffer fax) {
		this.fax = fax;
	}

	public StringBuffer getFax() {
		return fax;
	}

}
