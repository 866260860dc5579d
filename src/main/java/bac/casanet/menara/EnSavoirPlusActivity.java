/*
 * Shows a school's email, phone numbers, fax, history and testimonial as one HTML page in a
 * WebView. onCreate reads the five text extras, HTML-escapes each one, joins them into a fixed
 * template and loads the result. onStart sends the screen-view tags and onStop calls
 * ATTag.sendNow.
 */
package bac.casanet.menara;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.at.ATParams;
import com.at.ATTag;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class EnSavoirPlusActivity extends Activity
{
	private WebView webView;
	private String searchType;
	private ImageButton infoBtn;
	
	private static  String SUBDOMAIN = "YOUR_SUBDOMAIN";
    private static   String SITEID = "YOUR_SITE_ID";
    private static   String SUBSITE = "3";
    public  static ATTag  attag = null; 
	
    GoogleAnalyticsTracker mGATracker;
    
    @Override
    public void onStart()
    {
    	super.onStart();
    	
    	
        //---------- ATInternet Tag for tracking the screen display ----------------
        ATParams atp = new ATParams();
        atp.setPage("Android_Ecran En Savoir Plus");
        atp.xt_sendTag();
        
        try
        {
        	//---------- Google analytics Tag for tracking the screen display ----------------
            mGATracker = GoogleAnalyticsTracker.getInstance();
            mGATracker.trackPageView("/androidEnSavoirPlus");
        	mGATracker.dispatch();
        }
        catch(Exception ex){}
    }
    
    @Override
    protected void onStop()
    {
    	// Runs on every stop, after onCreate has put the tag into OfflineModeRequired.
    	ATTag.sendNow();
    	super.onStop();
    }
    
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
     
        setContentView(R.layout.ensavoirplus);
        
        TextView title = (TextView)findViewById(R.id.textView1);
        title.setText("Plus de détail");
        
        findViewById(R.id.include2).setBackgroundResource(R.drawable.headervert);
        
        // ATTag is initialised on each create and kept in the static attag, with offline mode set
        // right after.
        attag = ATTag.init(this,SUBDOMAIN,SITEID,SUBSITE);
        attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
		

        // This is the same textView1 whose text was set above; here it is only made visible.
        TextView titleText = (TextView)findViewById(R.id.textView1);
        titleText.setVisibility(View.VISIBLE);
        
        webView = (WebView)findViewById(R.id.webView1);
		
		// Each value is escaped before it is concatenated, e.g. "A & B" becomes "A &amp; B"; a
		// missing extra stays null, and the concatenation below then writes the word "null" in its
		// place.
		String temoignage = htmlText(getIntent().getExtras().getString("TEMOIGNAGE"));
		String historique = htmlText(getIntent().getExtras().getString("HISTORIQUE"));
		String telephoneList = htmlText(getIntent().getExtras().getString("TELEPHONES_LIST"));
		String fax = htmlText(getIntent().getExtras().getString("FAX"));
		String email = htmlText(getIntent().getExtras().getString("EMAIL"));
		
		 // The sections appear in a fixed order: email, phones, fax, history, testimonial; the
		 // accented letters in the headings are written as HTML entities.
		 String HTML = new String ("<html><head></head><body align=\"left\">" +
		 "<h4><span style=\"color: rgb(51, 153, 204);\"> Email:</h4>"+
		 email+
		 "<br><br>"+
		 "<h4><span style=\"color: rgb(51, 153, 204);\"> T&eacute;l&eacute;phones:</h4>"+
		 telephoneList+
		 "<br><br>"+
		 "<h4><span style=\"color: rgb(51, 153, 204);\"> FAX:</h4>"+
		 fax+
		 "<br><br>"+
		 "<h4><span style=\"color: rgb(51, 153, 204);\"> Historique:</h4>:"+
		 historique+
		 "<br><br>"+
		 "<h4><span style=\"color: rgb(51, 153, 204);\"> T&eacute;moignage:</h4>"+
		 temoignage+
		 "<br><br>"+
		 "</body></html>");
		 
		 webView.setHorizontalScrollBarEnabled(true);
		 webView.setVerticalScrollBarEnabled(true);
		 // Given as UTF-8 text rather than as a data: URL, in which the '#' of an entity such as
		 // &#39; would end the page.
		 webView.loadDataWithBaseURL(null, HTML, "text/html", "UTF-8", null);
		 // The WebView background is made transparent, so whatever lies behind it shows through
		 // the page.
		 webView.setBackgroundColor(Color.TRANSPARENT);
    }
	
	/**
	 * TextUtils.htmlEncode escapes <, >, &, ' and ", so field text shows as plain text instead of
	 * being read as markup; null is passed through unchanged.
	 */
	private static String htmlText(String value)
	{
		return value == null ? null : TextUtils.htmlEncode(value);
	}
	
	/**
	 * Opens InfoActivity with TYPE "FORMATION"; the View parameter fits an android:onClick
	 * handler.
	 */
	public void displayInfosView(View view) 
    {
    	Intent intent = new Intent(this, InfoActivity.class);
		intent.putExtra("TYPE", "FORMATION");
		
		startActivity(intent);
    }
	
	
}
