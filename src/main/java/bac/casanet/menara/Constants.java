/*
 * Holds the fixed addresses of the portal's XML feeds, results page and push message file as
 * public string constants.
 */
package bac.casanet.menara;

public class Constants {

	/**
	 * The cne and pwd query values are written into the string itself.
	 */
	public static final String RESULTAT_BAC_URL = "http://portal.example/Bac2012/result_mobile.jsp?cne=CNEHEAR&pwd=YOUR_PASSWORD";
	/**
	 * ActualitesListActivity writes these three feed addresses inline instead of reading them
	 * here, so both places must change together.
	 */
	public static final String URL_FLUX_XML_ACTU = "http://portal.example/actu.xml";
	public static final String URL_FLUX_XML_CONCOURS = "http://portal.example/concour.xml";
	public static final String URL_FLUX_XML_CONSEILS = "http://portal.example/conseils.xml";

	/**
	 * The Constant FORMATIONS_URL.
	 */
	public static final String FORMATIONS_URL = "http://portal.example/formations.xml";


	/**
	 * The Constant VILLES_URL.
	 */
	public static final String VILLES_URL = "http://portal.example/villes.xml";

	/** The Constant ECOLES_URL. */
	public static final String ECOLES_URL  = "http://portal.example/ecoles.jsp?idville=%@&idform=%@&bac=%@";
	
	/**
	 * Same value as CommonUtilities.PUSH_MESSAGE_URL.
	 */
	public static final String PUSH_MESSAGE_URL = "http://203.0.113.10/PushBac/messageAndroid.xml";

}
