/*
 * Shows the Bac result search form. The user enters a CNE, and either the search button or a
 * keyboard action sends it to the result service through Downloader, but only when the field is
 * non-empty and a network is up. When online at creation, a banner ad is requested; once it
 * arrives it is attached to the banner layout, whose container is then made visible. Each start
 * sends a page tag and each stop asks ATTag to send.
 */
package bac.casanet.menara;

import Networks.Downloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.at.ATParams;
import com.at.ATTag;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MenaraBacActivity extends Activity implements AdListener {
	
	private EditText editText;
	private static View theView;
	private static WebView webView;
	private static String liink = "";
	Button searchBtn ;
	private Context thisContext;
	private AdView adView;
	private InterstitialAd interstitial = null ;
	Button infoBtn;
	private View anim;
	private String link;
	/**
	 * Latest text of the CNE field, set by both listeners just before sendRequestWithParam reads
	 * it.
	 */
	private Editable cneTxt ;
	GoogleAnalyticsTracker mGATracker;
	private static String SUBDOMAIN = "SUBDOMAIN_PLACEHOLDER";
    private static String SITEID = "SITE_ID_PLACEHOLDER";
    private static String SUBSITE = "3";
    public static ATTag attag = null;
	
	/**
	 * Same test as the main menu: true only when an active network is connected or connecting.
	 */
	public boolean isOnline() { 
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    private boolean hasConnexionChecked ;
    @Override
    public void onResume(){
       super.onResume();
    }
	
	@Override
	protected void onStart() {
		super.onStart();	
		
		ATParams atp = new ATParams();
        atp.setPage("Android_Affichage formulaire recherche résultat");
        atp.xt_sendTag();
		
		if (isOnline()) {
			if (hasConnexionChecked) {
				try {
				   mGATracker = GoogleAnalyticsTracker.getInstance();
				   mGATracker.trackPageView("/androidFormularPage");
				   mGATracker.dispatch();
				} catch (Exception e) {}
			}
		} else {
			// Offline, every start shows this warning, not only the first.
			Toast toast = Toast.makeText(this,"Pas de connexion Internet!", 4);
			toast.show();
		}
	}

	@Override
	protected void onStop() {
		
		ATTag.sendNow();
        super.onStop();
    }
	
	@Override
	 public void onDestroy() {
		// adView exists only if loadPub ran, which needs a network at creation.
		if(adView!=null){ adView.destroy(); }
	    super.onDestroy();
	  }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		attag = ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
		
		// Offline at creation, no banner is requested, so adView stays null.
		if (isOnline()) {
			loadPub();
		}
		
		TextView titleView = (TextView)findViewById(R.id.textView1) ;
		titleView.setText("Résultats du Bac ");
		
		thisContext = this ;
        editText = (EditText) findViewById(R.id.editText1);
        searchBtn = (Button)findViewById(R.id.button2);
        searchBtn.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
		    cneTxt = editText.getText();
        	
		    // Empty input shows a prompt instead of sending a request; the network is checked on
		    // each tap, not only at creation.
		    if (cneTxt.length() > 0) {
				if (((MenaraBacActivity) thisContext).isOnline()) {
				((MenaraBacActivity) thisContext).sendRequestWithParam();
				
				} else {
				Toast toast = Toast.makeText(thisContext,"Pas de connexion Internet!", 4);
				toast.show();
				}
			}else{
				Toast toast = Toast.makeText(thisContext,"Veuillez entrer votre CNE !", 4);
				toast.show();
			}
        	}
        });
        
        // Any editor action, whatever its actionId, runs the same checks as the button; returning
        // true marks the action as handled.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, 
					                      int actionId, KeyEvent event) {
				cneTxt = editText.getText();
				
				 if (cneTxt.length() > 0) {
						if (((MenaraBacActivity) thisContext).isOnline()) {
						((MenaraBacActivity) thisContext).sendRequestWithParam();
						
						} else {
						Toast toast = Toast.makeText(thisContext,"Pas de connexion Internet!", 4);
						toast.show();
						}
					}else{
						Toast toast = Toast.makeText(thisContext,"Veuillez entrer votre CNE !", 4);
						toast.show();
					}
				
				 return true;
			}
		});

	}
	
	public void loadPub(){
		
		// The view and its listener are built once; each call sends a new ad request for it.
		if (adView == null) {
        	adView = new AdView(this, AdSize.BANNER, "BANNER_AD_UNIT_ID_PLACEHOLDER");
        	adView.setAdListener(this);
        }
	
	    AdRequest adRequest = new AdRequest();
          
        // Start loading the ad in the background
        adView.loadAd(adRequest);
	}
	
	public void displayInfosView(View view){
		
		Intent intent = new Intent(this, InfoActivity.class);
		intent.putExtra("TYPE", "RESULTAT");
		startActivity(intent);
	}
	
	public void sendRequestWithParam() {
		    String  urlStr = "http://data.exams.example/Bac2012/result_mobile.jsp?cne=CNEHEAR&pwd=PASSWORD_PLACEHOLDER";
		    // Example: a CNE of "A 12" becomes A%2012 in the query in place of CNEHEAR, while
		    // Downloader also receives the raw text "A 12".
		    urlStr = urlStr.replace("CNEHEAR" , Uri.encode(this.cneTxt.toString())) ;
		    Downloader parser = new Downloader(this, this.cneTxt.toString());
		    parser.execute(urlStr);
	}
	
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}
	
	@Override
	public void onFailedToReceiveAd(Ad adToShow, AdRequest.ErrorCode arg1) {
	}
	
	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}
	@Override
	public void onPresentScreen(Ad arg0) {
		
	}
	
	@Override
	public void onReceiveAd(Ad adToShow) {
		if(adToShow == interstitial){
			interstitial.show();
		}else if(adToShow == adView){
			
			ATParams atp = new ATParams();
	        atp.setPage("Android_Affichage Bannière Publicitaire");
	        atp.xt_sendTag();
			
			// The banner is removed first when the layout has children, so that adding it again
			// does not give the view a second parent; the container is then made visible.
			LinearLayout layout = (LinearLayout) findViewById(R.id.bannerLinearLayout);
	        if(adView!=null&&layout.getChildCount() > 0) {
	            layout.removeView(adView);
	        }
	        layout.addView(adView);
	        LinearLayout layoutContener = (LinearLayout) findViewById(R.id.principalBannerLinearLayout);
	        layoutContener.setVisibility(View.VISIBLE);
		}
	}
}
