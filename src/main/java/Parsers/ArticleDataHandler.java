/*
 * Turns an article XML stream into an ArticleDataList by reacting to SAX events. startDocument
 * creates the list and a first empty article. startElement empties the text buffer and raises the
 * flag for the element being entered, and characters copies the trimmed text into the field whose
 * flag is up. endElement lowers the flag; at the end of an Article it adds the article to the list
 * and starts a new one. At the end of articlesLies the raw text is split into small ArticleData
 * objects that hold only an id and a title.
 */
package Parsers;

import android.util.Log;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/*
 * SAX handler that parses article XML into ArticleData items
 */

public class ArticleDataHandler implements ContentHandler {
    
	private ArrayList<ArticleData> list;
	private ArticleData _item;
	private ArticleData currentArticleObject;
	private ArticleDataList _items;
	private static int cont = -1;
	String lecture="";

	/**
	 * Text of the current element, gathered across characters calls and emptied at each start tag.
	 */
	StringBuilder buffer;
	

	/*
	 * Fields to hold the item variables
	 */
	boolean _inArticle;
	/**
	 * For well-formed input only one of these flags is up at a time, because each is cleared at
	 * its own end tag; characters checks them in a fixed order and uses the first one that is up.
	 */
	boolean _inTitre;
	boolean _inIdArticle;
	boolean _inFreindUrl;
	boolean _inImageP;
	boolean _inImageM;
	boolean _inImageG;
	boolean _inDescription;
	boolean _inAuteur;
	boolean _inSource;
	boolean _inDate;
	boolean _inLieu;
	boolean _inCorpstext;
	
	boolean _inArticlesLies;
     
	/**
	 * The most recent buffer handed to a field; each characters call replaces it.
	 */
	private StringBuffer sb;
	
	public void setSb(StringBuffer sb) {
		this.sb = sb;
	}
	
	
 
	public ArticleData getItem() {
		return _item;
	}
	
	
	public void setItem(ArticleData item) {
		this._item = item;
	}
	
	
	public ArticleDataList get_items() {
		return _items;
	}

	public void set_items(ArticleDataList _items) {
		this._items = _items;
	}
	
	
	public StringBuffer getSb() {
		return sb;
	}
	
	/**
	 * Returns the same list as get_items; it is null until startDocument has run.
	 */
	public ArrayList<ArticleData> getList() {
		
		return _items;
	}
    
	

	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
    	// characters may fire several times for one element, e.g. around an entity. The element's
    	// text is kept whole in buffer, emptied at each start tag, and each call gives the field
    	// a new buffer holding that text trimmed, so "a " then "b" gives "a b".
    	sb = new StringBuffer();
    	buffer.append(ch, start, length);
    	String chars = buffer.toString().trim();
    	
    	// Text outside any tracked element, such as whitespace between tags, still goes into
    	// buffer but reaches no field.
    	if (_inTitre){
    		_item.set_titre(sb.append(chars));
    	}    	
    	else if (_inIdArticle){
    		_item.set_idArticle(sb.append(chars));
    	}
    	else if (_inFreindUrl){
    		_item.set_freindUrl(sb.append(chars));
    	}
    	else if (_inImageP){
    		_item.set_imageP(sb.append(chars));
    	}
    	else if (_inImageM){
    		_item.set_imageM(sb.append(chars));
    	}
    	else if (_inImageG){
    		_item.set_imageG(sb.append(chars));
    	}
    	else if (_inDescription){
    		_item.set_description(sb.append(chars));
    	}
    	else if (_inAuteur){
    		_item.set_auteur(sb.append(chars));
    	}
    	else if (_inSource){
    		_item.set_source(sb.append(chars));
    	}
    	else if (_inDate){
    		_item.set_date(sb.append(chars));
    	}
    	else if (_inLieu){
    		_item.set_lieu(sb.append(chars));
    	}
    	else if (_inCorpstext){
    		_item.set_corpstext(sb.append(chars));
    	}
        else if (_inArticlesLies){ 
        	_item.set_articlesLiesString(sb.append(chars));
        }
        	
	}
	

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		try {  
		
			// Ending an Article stores the finished article and starts an empty one, so text from
			// the next article never lands in this one.
			if (localName.equals("Article")){
				_inArticle = false;
				_items.add(_item);
				sb = new StringBuffer();
				_item = new ArticleData();	
			} else if (localName.equals("titre")){
				_inTitre = false;
			} else if (localName.equals("idArticle")){
				_inIdArticle = false;       	 
			} else if (localName.equals("freindUrl")){
				_inFreindUrl = false;       	 
			} else if (localName.equals("imageP")){
				_inImageP = false;       	 
			} else if (localName.equals("imageM")){
				_inImageM = false;       	 
			} else if (localName.equals("imageG")){
				_inImageG = false;       	 
			} else if (localName.equals("description")){
				_inDescription = false;
			} else if (localName.equals("auteur")){
				_inAuteur = false;
			} else if (localName.equals("source")){
				_inSource = false;
			} else if (localName.equals("date")){
				_inDate = false;
			} else if (localName.equals("lieu")){
				_inLieu = false;
			} else if (localName.equals("corpstext")){
				_inCorpstext = false;
			} else if (localName.equals("articlesLies")){
				_inArticlesLies = false;
				
				// Empty related-articles text leaves the article with the empty related list made
				// by its constructor.
				if (_item.get_articlesLiesString().toString().length() > 0){
					
					cont = -1;
					ArticleDataList artilcesLiesTmp = new ArticleDataList();
					// StringTokenizer treats each character of "===" as a delimiter, so any run of
					// '=' separates entries; for example "12###Titre A===34###Titre B" gives the
					// tokens "12###Titre A" and "34###Titre B".
					StringTokenizer st = new StringTokenizer(_item.get_articlesLiesString().toString(),"===");
				
					// each token is "id###titre"; runs until all tokens are consumed
					for(int j=0;j< st.countTokens();) {
					     
 					    // j never changes; countTokens shrinks by one with each nextToken, so the
 					    // loop ends when no tokens are left.
 					    String tuple = st.nextToken();
 					    if (tuple.length() > 0){
 					    	// split takes a regex, but "###" has no special characters, so it
 					    	// splits on that literal text; an entry without "###" makes
 					    	// separated[1] throw, and the catch below logs it, so no related list
 					    	// is stored for this article.
 					    	String[] separated = tuple.split("###");
 					  
					    	String idArticle = separated[0];
					    	String titre = separated[1];
 				    
					    	ArticleData artLie = new ArticleData();
                        
					    	StringBuffer sb = new StringBuffer(idArticle);
					    	artLie.set_idArticle(sb);
                        
					    	sb = new StringBuffer(titre);
					    	artLie.set_titre(sb);
                        
					    	artilcesLiesTmp.add(artLie);
 					    }
 					    
					}
                    // The article now holds one ArticleData per entry, each with only idArticle
                    // and titre filled in.
                    _item.setArticlesLiesArray(artilcesLiesTmp);         
				}
			}
		}
		catch (Exception e) {        
			// The error is logged and swallowed, so parsing goes on with the next event.
			Log.e("SAX XML", "sax error", e);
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

	    // State is made fresh for each document, so a second parse with the same handler starts a
	    // new list instead of appending to the old one.
	    _item = new ArticleData();
	    _items = new ArticleDataList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		
		// Emptying buffer at every start tag keeps one element's text apart from the text of the
		// element before it.
		buffer = new StringBuilder();
		try {
			
			if (localName.equals("Article")){
				_inArticle = true;
			} else if (localName.equals("titre")){
				_inTitre = true;
			} else if (localName.equals("idArticle")){
				_inIdArticle= true;
		    } else if (localName.equals("freindUrl")){
			    _inFreindUrl = true;  
		    } else if (localName.equals("imageP")){
				_inImageP=true;
			} else if (localName.equals("imageM")){
				_inImageM=true;
			} else if (localName.equals("imageG")){
				_inImageG = true;  
		    } else if (localName.equals("description")){
				_inDescription = true;
			} else if (localName.equals("auteur")){
				_inAuteur = true;
			} else if (localName.equals("source")){
				_inSource=true;
			} else if (localName.equals("date")){
				_inDate=true;
			} else if (localName.equals("lieu")){
				_inLieu=true;
			} else if (localName.equals("corpstext")){
				_inCorpstext=true;
			} else if (localName.equals("articlesLies")){
				_inArticlesLies=true;
			}
			
			
		}
		catch (Exception e) {        
			Log.e("SAX XML", "sax error", e);
		} 

	}

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
		
	}

}
