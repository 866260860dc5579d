package Parsers;

import android.util.Log;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Parses an article feed (Article elements) into ArticleData items, through ArticleDataHandler.
 */
public class Parser
{
	/**
	 * One handler for the life of this parser; getData and getArrayList both read it.
	 */
	private ArticleDataHandler handler = new ArticleDataHandler();

	/**
	 * Runs a SAX handler over an XML text. The handlers match localName, so the reader is
	 * namespace-aware. A malformed text is logged and leaves what was read before the error.
	 */
	static void parse(ContentHandler contentHandler, String xml)
	{
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(contentHandler);
			reader.parse(new InputSource(new StringReader(xml)));
		}
		catch (Exception e)
		{
			// Nothing is thrown to the caller. A failure shows only in the log, and the handler
			// keeps what it had.
			Log.e("SAX XML", "sax error", e);
		}
	}

	public void _parseXml(String xml)
	{
		parse(handler, xml);
	}

	public ArrayList<ArticleData> getData()
	{
		return handler.get_items();
	}

	/**
	 * Returns the same list as getData.
	 */
	public ArrayList<ArticleData> getArrayList()
	{
		return handler.get_items();
	}
}
