package Models;

/**
 * idVille and nomVille are public and start null. The getters return the stored buffer, not a
 * copy.
 */
public class Ville {
	/**
	 *   ID de la ville 
	 */
	public StringBuffer idVille;
	
	/**
	 *  nom  de la ville
	 */
	public StringBuffer nomVille;
	

	/**
	 * @return the idVille
	 */
	public StringBuffer getIdVille() {
		return idVille;
	}

	/**
	 * @param idVille
	 *            the idVille to set
	 */
	public void setIdVille(StringBuffer idVille) {
		this.idVille = idVille;
	}

	/**
	 * @return the nomVille
	 */
	public StringBuffer getNomVille() {
		return nomVille;
	}

	/**
	 * @param nomVille
	 *            the nomVille to set
	 */
	public void setNomVille(StringBuffer nomVille) {
		this.nomVille = nomVille;
	}


}
