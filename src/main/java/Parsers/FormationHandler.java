/*
 * Builds a list of Formation objects from SAX events. A "formations" start tag creates the list,
 * and a "form" start tag creates a new item that is appended to the list at its end tag. While an
 * "idform" or "Titre" flag is set, characters writes the text gathered so far into the matching
 * field. State passes between callbacks only through the fields, so getData should be read once
 * parsing has finished.
 */
package Parsers;

import Models.Formation;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class FormationHandler implements ContentHandler
{
	
	private ArrayList<Formation> _items;
	private Formation _item;
	
	private boolean _inFormation;
	private boolean _inIdFormation;
	private boolean _inNomFormation;
	
	StringBuffer sb;
	StringBuilder buffer = new StringBuilder();

	/**
	 * SAX can deliver one element's text in several calls. Each call sets the field again from all
	 * the text gathered so far, so the last call leaves the full value. Example: the chunks "
	 * Génie " and "civil " set the field first to "Génie", then to "Génie civil".
	 */
	public void characters(char[] ch, int start, int length)
		throws org.xml.sax.SAXException 
		{
		
			sb = new StringBuffer();
		
			// The element's text is kept whole in buffer, emptied at each start tag, and the field
			// gets it trimmed, so text split around an entity keeps its spaces.
			buffer.append( ch, start, length );
			
			String chars = buffer.toString().trim();
			// Both the form flag and the field flag must be set. Text in idform or Titre outside a
			// form element is dropped, and so is whitespace between child tags.
			if ( _inFormation && _inIdFormation	){
				_item.setIdFormation(sb.append( chars ));
			}else if( _inFormation && _inNomFormation ){
				_item.setNomFormation(sb.append( chars ));
			}
	
		}

	public void endDocument() throws org.xml.sax.SAXException {}

	public void endElement( String uri, String localName, String qName) throws org.xml.sax.SAXException 
	{
	
		if(localName.equals("formations"))
		{
	
		}
		else if(localName.equals("form"))
		{
			_inFormation = false;
			// A "formations" start tag must come before any "form" element, because _items is
			// created only there.
			_items.add(_item);
			
			// Clearing the item here means later text cannot reach it until the next "form" start
			// tag.
			_item = null;
		}
		
		else if(localName.equals("idform"))
			{
			if(_inIdFormation)
					{
						_inIdFormation = false;
						sb = null ;
					}
			}
		else if(localName.equals("Titre"))
		{
			if(_inNomFormation){
				_inNomFormation = false;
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

		if(localName.equals("formations"))
		{
	
			_items = new ArrayList<Formation>();
	
		}
		else if(localName.equals("form"))
		{
		
			_item = new Formation();
			_inFormation = true;
	
		}
		else if( localName.equals("idform") )
		{
			_inIdFormation = true;
			sb = new StringBuffer();
	
		}
		else if( localName.equals("Titre")  )
		{
			_inNomFormation = true;
			sb = new StringBuffer();
			
		}
		
	
	}

	public void startPrefixMapping(String prefix, String uri) throws org.xml.sax.SAXException {}
	/**
	 * Returns null if no "formations" element was seen. Otherwise it returns the list instance the
	 * handler itself fills.
	 */
	public ArrayList<Formation> getData() 
	{
		return _items;
	}
}
