/*
 * Turns the push message XML into a PushMessage, acting as its own SAX handler. Each _parseXml
 * call makes a fresh message, and Parser.parse then drives the callbacks. The text gathered since
 * the latest start tag is stored, trimmed, when a description or lien element ends.
 */
package Parsers;

import Models.PushMessage;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the push message, a message element holding description and lien.
 */
public class PushParser extends DefaultHandler
{
	private PushMessage pushMessage;
	private StringBuffer text = new StringBuffer();

	public PushMessage _parseXml(String xml)
	{
		pushMessage = new PushMessage();
		Parser.parse(this, xml);
		return pushMessage;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		// Restarting the buffer at each start tag keeps only the innermost element's text.
		text = new StringBuffer();
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if (localName.equals("description"))
			pushMessage.setDescription(new StringBuffer(text.toString().trim()));
		else if (localName.equals("lien"))
			pushMessage.setLien(new StringBuffer(text.toString().trim()));
	}
}
