package Models;

/**
 * 
 * @classe Ecole 
 * @description: classe se role est de gerer les differents informations de l'ecole 
 * */

public class Ecole {
	/**
	 *   nom de l'ecole
	 */
	public StringBuffer nomEcole;
	
	/**
	 * Every field is public and starts null, so it can be set directly or through its setter. The
	 * getters return the stored buffer itself, not a copy, so appending to it changes this Ecole.
	 */
	public StringBuffer idEcole;
	
	/**
	 *  url du logo de l'ecole
	 */
	public StringBuffer logoUrl;
	
	/**
	 *  contienne l'histoire de l'ecole
	 */
	public StringBuffer historique;
	
	public StringBuffer temoignage;
	
	/**
	 *  l'adresse de l'ecole
	 */
	public StringBuffer adresse;
	
	/**
	 *   reference Telephonique de l'ecole
	 */
	public StringBuffer telephone;
	
	/**
	 *  ville de l'ecole
	 */
	public StringBuffer ville;
	
	/**
	 *  l'abreviation de l'ecole
	 */
	public StringBuffer abrv;
	
	/**
	 *  le site web de l'ecole
	 */
	public StringBuffer siteWeb;
	
	/**
	 *  email de l'ecole
	 */
	public StringBuffer email ;
	
	/**
	 *  la liste des telephone 
	 */
	public StringBuffer listTelephone;
	
	/**
	 *  le fax de l'ecole
	 */
	public StringBuffer fax;
	

	/**
	 * @return the fax
	 */
	public StringBuffer getFax() {
		return fax;
	}

	/**
	 * @param fax the fax to set
	 */
	public void setFax(StringBuffer fax) {
		this.fax = fax;
	}

	/**
	 * @return the email
	 */
	public StringBuffer getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(StringBuffer email) {
		this.email = email;
	}

	/**
	 * @return the listTelephone
	 */
	public StringBuffer getListTelephone() {
		return listTelephone;
	}

	/**
	 * @param listTelephone the listTelephone to set
	 */
	public void setListTelephone(StringBuffer listTelephone) {
		this.listTelephone = listTelephone;
	}

	/**
	 * @return the idEcole
	 */
	public StringBuffer getIdEcole() {
		return idEcole;
	}

	/**
	 * @param idEcole
	 *            the idEcole to set
	 */
	public void setIdEcole(StringBuffer idEcole) {
		this.idEcole = idEcole;
	}
	
	/**
	 * @return the nomEcole
	 */
	public StringBuffer getNomEcole() {
		return nomEcole;
	}

	/**
	 * @param nomEcole
	 *            the nomEcole to set
	 */
	public void setNomEcole(StringBuffer nomEcole) {
		this.nomEcole = nomEcole;
	}

	/**
	 * The logo URL is passed as a string to RemoteImageView when a row is shown.
	 */
	public StringBuffer getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(StringBuffer logoUrl) {
		this.logoUrl = logoUrl;
	}

	public StringBuffer getHistorique() {
		return historique;
	}

	public void setHistorique(StringBuffer historique) {
		this.historique = historique;
	}

	public StringBuffer getTemoignage() {
		return temoignage;
	}

	public void setTemoignage(StringBuffer temoignage) {
		this.temoignage = temoignage;
	}

	public StringBuffer getAdresse() {
		return adresse;
	}

	public void setAdresse(StringBuffer adresse) {
		this.adresse = adresse;
	}

	public StringBuffer getTelephone() {
		return telephone;
	}

	public void setTelephone(StringBuffer telephone) {
		this.telephone = telephone;
	}

	public StringBuffer getVille() {
		return ville;
	}

	public void setVille(StringBuffer ville) {
		this.ville = ville;
	}

	public StringBuffer getSiteWeb() {
		return siteWeb;
	}

	public void setSiteWeb(StringBuffer siteWeb) {
		this.siteWeb = siteWeb;
	}

	

	/**
	 * @return the abrv
	 */
	public StringBuffer getAbrv() {
		// abrv, ville and logoUrl must be set before an Ecole reaches EcoleResultAdapterSubClass,
		// which calls toString on all three.
		return abrv;
	}

	/**
	 * @param abrv the abrv to set
	 */
	public void setAbrv(StringBuffer abrv) {
		this.abrv = abrv;
	}


	

}
