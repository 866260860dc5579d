package Models;

/**
 * All four fields are StringBuffers that start null. note is kept as text, so any numeric use
 * needs parsing first. The getters return the stored buffer, not a copy.
 */
public class ResultatNote {

	/**
	 * cne: c'est l'ID de chaque etudiant
	 */
	private StringBuffer cne;
	
	/**
	 * nom : nom de l'etudiant
	 */
	private StringBuffer nom;
	
	/**
	 * note: la note de l'etudiant
	 */
	private StringBuffer note;
	
	/**
	 * mention: mention de l'etudiant
	 */
	private StringBuffer mention;

	
	/**
	 * @return the cne
	 */
	public StringBuffer getCne() {
		return cne;
	}

	/**
	 * @param cne the cne to set
	 */
	public void setCne(StringBuffer cne) {
		this.cne = cne;
	}

	/**
	 * @return the nom
	 */
	public StringBuffer getNom() {
		return nom;
	}

	/**
	 * @param nom the nom to set
	 */
	public void setNom(StringBuffer nom) {
		this.nom = nom;
	}

	/**
	 * @return the note
	 */
	public StringBuffer getNote() {
		return note;
	}

	/**
	 * @param note the note to set
	 */
	public void setNote(StringBuffer note) {
		this.note = note;
	}

	/**
	 * @return the mention
	 */
	public StringBuffer getMention() {
		return mention;
	}

	/**
	 * @param mention the mention to set
	 */
	public void setMention(StringBuffer mention) {
		this.mention = mention;
	}


	
}
