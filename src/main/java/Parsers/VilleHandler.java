/*
 * Builds a list of Ville objects from SAX events, following the same pattern as the formation
 * handler. A "villes" start tag creates the list, and each "ville" start tag creates an item that
 * is appended at its end tag. Text inside "idVille" or "nomVille" is written to the matching field
 * while that element's flag is set. getData returns the list after parsing.
 */
package Parsers;

import Models.Ville;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class VilleHandler implements ContentHandler
{
	private ArrayList<Ville> _items;
	private Ville _item;
	
	private boolean _inVille;
	private boolean _inIdVille;
	private boolean _inNomVille;
	
	
	StringBuffer sb;
	StringBuilder buffer = new StringBuilder();

	public void characters(char[] ch, int start, int length)
		throws org.xml.sax.SAXException 
		{
		
			// Each call creates a fresh StringBuffer, so every setter call receives a new object
			// holding the whole trimmed text so far, not an addition to the previous one.
			sb = new StringBuffer();
		
			// The element's text is kept whole in buffer, emptied at each start tag, and the field
			// gets it trimmed, so text split around an entity keeps its spaces.
			buffer.append( ch, start, length );
			
			String chars = buffer.toString().trim();
			// Both the ville flag and the field flag must be set. Text outside a ville element, or
			// between its child tags, is dropped.
			if ( _inVille && _inIdVille	){
				_item.setIdVille(sb.append( chars ));
			}else if( _inVille && _inNomVille ){
				_item.setNomVille(sb.append( chars ));
			}
	
		}

	public void endDocument() throws org.xml.sax.SAXException {}

	public void endElement( String uri, String localName, String qName) throws org.xml.sax.SAXException 
	{
	
		if(localName.equals("villes"))
		{
	
		}
		else if(localName.equals("ville"))
		{
			_inVille = false;
			// This relies on a "villes" start tag having created _items. The item is then cleared,
			// so text after this point cannot reach it.
			_items.add(_item);
			_item = null;
		}
		
		else if(localName.equals("idVille"))
			{
			// The flag check makes an idVille end tag with no matching start tag a no-op.
			if(_inIdVille)
					{
						_inIdVille = false;
						sb = null ;
					}
			}
		
		else if(localName.equals("nomVille"))
		{
			if(_inNomVille){
				_inNomVille = false;
				sb = null ;
			}
		}
		
	}

	public void endPrefixMapping(String prefix) throws org.xml.sax.SAXException {}

	public void ignorableWhitespace(char[] ch, int start, int length) throws org.xml.sax.SAXException {}

	public void processingInstruction(String target, String data) throws org.xml.sax.SAXException {}

	public void setDocumentLocator(Locator locator) {}

	public void skippedEntity(String name) throws org.xml.sax.SAXException {}

	public void startDocument() throws org.xml.sax.SAXException {}

	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		buffer = new StringBuilder();

		if(localName.equals("villes"))
		{	
			_items = new ArrayList<Ville>();	
		}
		else if(localName.equals("ville"))
		{	
			_inVille = true;
			_item = new Ville();
		}
		else if( localName.equals("idVille") )
		{
			_inIdVille = true;
			sb = new StringBuffer();	
		}
		else if( localName.equals("nomVille")  )
		{
			_inNomVille = true;
			sb = new StringBuffer();
		}
	}

	public void startPrefixMapping(String prefix, String uri) throws org.xml.sax.SAXException {}
	/**
	 * Returns null if no "villes" element was seen. Otherwise it returns the list the handler
	 * fills.
	 */
	public ArrayList<Ville> getData() 
	{
		return _items;
	}

	
	
}
