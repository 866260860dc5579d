package Models;

/**
 * Holds an id and a name as StringBuffers. Both are public, start null and are returned by
 * reference from their getters.
 */
public class Formation {
	
	public StringBuffer idFormation;
	
	public StringBuffer nomFormation;

	/**
	 * @return the idFormation
	 */
	public StringBuffer getIdFormation() {
		return idFormation;
	}

	/**
	 * @param idFormation
	 *            the idFormation to set
	 */
	public void setIdFormation(StringBuffer idFormation) {
		this.idFormation = idFormation;
	}

	/**
	 * @return the nomFormation
	 */
	public StringBuffer getNomFormation() {
		return nomFormation;
	}

	/**
	 * @param nomFormation
	 *            the nomFormation to set
	 */
	public void setNomFormation(StringBuffer nomFormation) {
		this.nomFormation = nomFormation;
	}
	
	

}
