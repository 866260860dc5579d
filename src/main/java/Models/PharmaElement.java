/*
 * Holds eight text values for one entry as StringBuffers, each with a getter and setter;
 * PharmaDataList parcels them in declaration order.
 */
package Models;

public class PharmaElement {

	/**
	 * All fields start as empty buffers, so getters never return null unless a setter was given
	 * null; PharmaDataList.writeToParcel depends on that.
	 */
	private StringBuffer nom = new StringBuffer();
	private StringBuffer adresse = new StringBuffer();
	private StringBuffer secteur  = new StringBuffer();
	private StringBuffer ville = new StringBuffer();
	private StringBuffer tel = new StringBuffer();
	private StringBuffer garde = new StringBuffer();
	private StringBuffer latitude = new StringBuffer();
	private StringBuffer longitude = new StringBuffer();

	

	/**
	 * Getters return the stored buffer, not a copy, and setters store the given reference, so two
	 * elements can share one buffer.
	 */
	public StringBuffer getNom() {
		return nom;
	}

	public void setNom(StringBuffer nom) {
		this.nom = nom;
	}

	public StringBuffer getAdresse() {
		return adresse;
	}

	public void setAdresse(StringBuffer adresse) {
		this.adresse = adresse;
	}

	public StringBuffer getSecteur() {
		return secteur;
	}

	public void setSecteur(StringBuffer secteur) {
		this.secteur = secteur;
	}

	public StringBuffer getVille() {
		return ville;
	}

	public void setVille(StringBuffer ville) {
		this.ville = ville;
	}

	public StringBuffer getTel() {
		return tel;
	}

	public void setTel(StringBuffer tel) {
		this.tel = tel;
	}

	public StringBuffer getGarde() {
		return garde;
	}

	public void setGarde(StringBuffer garde) {
		this.garde = garde;
	}

	public StringBuffer getLatitude() {
		return latitude;
	}

	public void setLatitude(StringBuffer latitude) {
		this.latitude = latitude;
	}

	public StringBuffer getLongitude() {
		return longitude;
	}

	public void setLongitude(StringBuffer longitude) {
		this.longitude = longitude;
	}

}
