/*
 * Builds a list of Ecole models from a school XML stream through SAX events. A ListEcoles start
 * tag creates the list, each Ecole start tag creates a new model, and each child start tag raises
 * the flag for one field. characters then writes the element's trimmed text into that field, and
 * the matching end tag lowers the flag. The Ecole end tag appends the model to the list, which
 * getData returns once parsing is done.
 */
package Parsers;

import Models.Ecole;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class EcoleHandler implements ContentHandler {

	/**
	 * Fields to hold the item variables
	 */
	private boolean _inEcole;
	/**
	 * Field flags are only checked while _inEcole is up, so a tracked tag outside an Ecole element
	 * sets nothing.
	 */
	private boolean _inIdEcole;
	private boolean _inNomEcole;
	private boolean _inAbrv;
	private boolean _inLogoUrl;
	private boolean _inHistorique;
	private boolean _inTemoignage;
	private boolean _inAdresse;
	private boolean _inTelephone;
	private boolean _inVille;
	private boolean _inSiteWeb;
	private boolean _inEmail;
	private boolean _inListTelephone;
	private boolean _inFax;


	/**
	 * A buffer used for all of the above
	 */
	private StringBuffer sb;
	/**
	 * Starts non-null so characters can append even before the first start tag; it holds the
	 * current element's text and is reset at each start tag.
	 */
	private StringBuilder buffer = new StringBuilder();

	/**
	 * The item variables
	 */
	private Ecole _item;
	private ArrayList<Ecole> _items;



	/**
	 * Null until a ListEcoles start tag has been seen.
	 */
	public ArrayList<Ecole> getData() {
		return _items;
	}


	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// As in the article handler, the element's text is kept whole in buffer, emptied at each
		// start tag, and the field gets it trimmed, so split text events keep their spaces.
		sb = new StringBuffer();
		// Text from split events is gathered whole, so "Rue " followed by "X" gives "Rue X" after
		// trimming.
		buffer.append(ch, start, length);
		String chars = buffer.toString().trim();


		// After an Ecole ends, _item is null and _inEcole is false, so this check keeps stray text
		// away from the missing item.
		if (_inEcole) {

			if (_inIdEcole) {
				_item.setIdEcole(sb.append(chars));
			} else if (_inNomEcole) {
				_item.setNomEcole(sb.append(chars));
			}
            else if (_inAbrv) {
				_item.setAbrv(sb.append(chars));
			}
			else if (_inLogoUrl) {
				_item.setLogoUrl(sb.append(chars));
			}
			else if (_inHistorique) {
				_item.setHistorique(sb.append(chars));
			}
			else if (_inTemoignage) {
				_item.setTemoignage(sb.append(chars));
			}
			else if (_inAdresse) {
				_item.setAdresse(sb.append(chars));
			}
			else if (_inTelephone) {
				_item.setTelephone(sb.append(chars));
			}
			else if (_inVille) {
				_item.setVille(sb.append(chars));
			}
			else if (_inSiteWeb) {
				_item.setSiteWeb(sb.append(chars));
			}
			else if (_inEmail) {
				_item.setEmail(sb.append(chars));
			}
			else if (_inListTelephone) {
				// ListeTel fills listTelephone and ListeFax fills fax, while Telephone fills
				// telephone.
				_item.setListTelephone(sb.append(chars));
			}
			else if (_inFax) {
				_item.setFax(sb.append(chars));
			}
		}


	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("ListEcoles")) {
			// nothing to do when the list closes
		} else if (localName.equals("Ecole")) {
			// Assumes each Ecole sits inside a ListEcoles element, since that start tag is what
			// creates _items.
			_inEcole = false;
			_items.add(_item);
			// Clearing _item means no later text can change the school that was just added.
			_item = null;
		} else if (localName.equals("idEcole") && _inIdEcole) {
			// Each field flag is cleared only when its end tag arrives while the flag is up, so an
			// end tag of that name anywhere else changes nothing.
			_inIdEcole = false;
			sb = null;
		} else if (localName.equals("Nom") && _inNomEcole) {
			_inNomEcole = false;
			sb = null;
		} else if (localName.equals("Abrv") && _inAbrv) {
			_inAbrv = false;
			sb = null;
		} else if (localName.equals("LogoUrl") && _inLogoUrl) {
			_inLogoUrl = false;
			sb = null;
		} else if (localName.equals("Historique") && _inHistorique) {
			_inHistorique = false;
			sb = null;
		}else if (localName.equals("Temoignage") && _inTemoignage) {
			_inTemoignage = false;
			sb = null;
		}else if (localName.equals("Adresse") && _inAdresse) {
			_inAdresse = false;
			sb = null;
		}else if (localName.equals("Telephone") && _inTelephone) {
			_inTelephone = false;
			sb = null;
		}else if (localName.equals("Ville") && _inVille) {
			_inVille = false;
			sb = null;
		}else if (localName.equals("SiteWeb") && _inSiteWeb) {
			_inSiteWeb = false;
			sb = null;
		}else if (localName.equals("Email") && _inEmail) {
			_inEmail = false;
			sb = null;
		}else if (localName.equals("ListeTel") && _inListTelephone) {
			_inListTelephone = false;
			sb = null;
		}
		else if (localName.equals("ListeFax") && _inFax) {
			_inFax = false;
			sb = null;
		}

	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {

	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {

	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {

	}

	@Override
	public void setDocumentLocator(Locator locator) {

	}

	@Override
	public void skippedEntity(String name) throws SAXException {

	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {

		// Emptying the buffer here keeps each element's text apart from the text that came before
		// it.
		buffer = new StringBuilder();
		if (localName.equals("ListEcoles")) {

			// Each ListEcoles start tag begins a new list, dropping any schools gathered before
			// it.
			_items = new ArrayList<Ecole>();

		} else if (localName.equals("Ecole")) {
			_inEcole = true;
			// A new model for every Ecole start tag, so fields of one school never carry over to
			// the next.
			_item = new Ecole();
		} else if (localName.equals("idEcole")) {
			_inIdEcole = true;
			sb = new StringBuffer();
		} else if (localName.equals("Nom")) {
			_inNomEcole = true;
			sb = new StringBuffer();
		} else if (localName.equals("Abrv")) {
			_inAbrv = true;
			sb = new StringBuffer();
		} else if (localName.equals("LogoUrl")) {
			_inLogoUrl = true;
			sb = new StringBuffer();
		} else if (localName.equals("Historique")) {
			_inHistorique = true;
			sb = new StringBuffer();
		}
		else if (localName.equals("Temoignage")) {
			_inTemoignage = true;
			sb = new StringBuffer();
		}else if (localName.equals("Adresse")) {
			_inAdresse = true;
			sb = new StringBuffer();
		} 
		else if (localName.equals("Telephone")) {
			_inTelephone = true;
			sb = new StringBuffer();
		}
		else if (localName.equals("Ville")) {
			_inVille = true;
			sb = new StringBuffer();
		}
		else if (localName.equals("SiteWeb")) {
			_inSiteWeb = true;
			sb = new StringBuffer();
		}
		else if (localName.equals("Email")) {
			_inEmail = true;
			sb = new StringBuffer();
		}
		else if (localName.equals("ListeTel")) {
			_inListTelephone = true;
			sb = new StringBuffer();
		}
		else if (localName.equals("ListeFax")) {
			_inFax = true;
			sb = new StringBuffer();
		}
	}

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {

	}

}
