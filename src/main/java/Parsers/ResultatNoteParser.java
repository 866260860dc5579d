package Parsers;

import Models.ResultatNote;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the answer of the result lookup, a resultat element holding cne, nom, note and mention.
 */
public class ResultatNoteParser extends DefaultHandler
{
	private ResultatNote resultatNote;
	private StringBuffer text = new StringBuffer();

	/**
	 * Returns null when the answer holds no resultat element, as for an unknown CNE.
	 */
	public ResultatNote _parseXml(String xml)
	{
		// Reset so that an answer without a resultat element returns null, not the previous call's
		// result.
		resultatNote = null;
		Parser.parse(this, xml);
		return resultatNote;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		text = new StringBuffer();
		// A second resultat element replaces the first, so the last one is returned.
		if (localName.equals("resultat"))
			resultatNote = new ResultatNote();
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		// Fields outside any resultat element are ignored.
		if (resultatNote == null)
			return;
		StringBuffer value = new StringBuffer(text.toString().trim());
		if (localName.equals("cne"))
			resultatNote.setCne(value);
		else if (localName.equals("nom"))
			resultatNote.setNom(value);
		else if (localName.equals("note"))
			resultatNote.setNote(value);
		else if (localName.equals("mention"))
			resultatNote.setMention(value);
	}
}
