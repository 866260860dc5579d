package Models;

/**
 * lien and description start null, so they must be set before toString is called on them.
 */
public class PushMessage {
	private StringBuffer lien;
	private StringBuffer description;

	/**
	 * @return the lien
	 */
	public StringBuffer getLien() {
		return lien;
	}

	/**
	 * @param lien
	 *            the lien to set
	 */
	public void setLien(StringBuffer lien) {
		this.lien = lien;
	}

	public StringBuffer getDescription() {
		return description;
	}

	public void setDescription(StringBuffer description) {
		this.description = description;
	}

}
