/*
 * Shows a "no result" screen that records page views through an ATTag tagger and a Google
 * Analytics tracker, offers a button that opens InfoActivity, and loads a banner ad when a network
 * is available. onCreate sets up the tagger, starts an analytics session and requests the ad.
 * onStart sends page tags each time the screen starts, and onStop pushes tags out. When the ad
 * arrives, onReceiveAd puts it into the banner layout and reveals its container. onDestroy
 * releases the ad view and ends the analytics session.
 */
package bac.casanet.menara;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.at.ATParams;
import com.at.ATTag;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class NoResultActivity extends Activity implements AdListener
{
	Button infoBtn; 
	private AdView adView ;

	
	/***** Google analytics ****/
	GoogleAnalyticsTracker  mGATracker ;	
	
	
	/****ACCES TAGUIN*****/	
	private static String SUBDOMAIN = "SUBDOMAIN_PLACEHOLDER";
	private static String SITEID = "SITE_ID_PLACEHOLDER";
	private static String SUBSITE = "3";
	/**
	 * Static, so it is shared by every instance, and each onCreate replaces it with a freshly
	 * initialised tagger.
	 */
	public static ATTag attag = null;
	

	private boolean hasConnexionChecked;

     public boolean isOnline()	
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network, so it is checked first; a
        // network that is still connecting counts as online.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

	
	public void onStart()
	{
		super.onStart();
		
		 /***** send tag  ****/
		ATParams atp = new ATParams();
		atp.setPage("Android_Affichage Page No Result") ;
		atp.xt_sendTag() ;
		
		
		
		if (isOnline())
		{
			try
			{
				/****** Google analytics : tracking page view  ****/
				mGATracker = GoogleAnalyticsTracker.getInstance();
				mGATracker.trackPageView( "/androidnoresultyet" );
			    mGATracker.dispatch();
			}
			catch (Exception e) {}
		}
		else
		{
			Toast toast = Toast.makeText(this, "Pas de connexion Internet!", 4);
			toast.show();
		}
	}
	
	
 	protected void onStop() {
 		ATTag.sendNow() ;
 		super.onStop();
 	}
 	
 	/** this is automatically executed when a key is pressed.
 	 * the back button sends the task to the background;
 	 * every key event is consumed
 	 * @param keyCode the code associated with the button
 	 * pressed
 	 * @param event to KEY_DOWN event
 	 */
 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		//handle backward
 		if (keyCode == KeyEvent.KEYCODE_BACK){
 			// The task is moved to the background without finishing, so returning to the app shows
 			// this same instance.
 			moveTaskToBack(true);
 		}
 		return true;
 	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		hasConnexionChecked = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noresult);
		
		/*** Initiation de la page  Taggage/Beacon  *******/
		attag = ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE) ;
		// onCreate runs before onStart, so the tagger is configured before onStart sends its first
		// tag.
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired) ;        
		
		this.infoBtn = (Button) findViewById(R.id.button1) ;
		this.infoBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				/***** Affichage Page d'information  ****/
				Intent intent = new Intent(NoResultActivity.this, InfoActivity.class);
		        startActivity(intent);
				
			}
		});
		
		
		
		// Analytics failures are swallowed so that the screen still loads without tracking.
		try
		{
			/****** Google analytics  ****/
		    mGATracker = GoogleAnalyticsTracker.getInstance();	 
		    // The session opened here is closed in onDestroy, and onStart only reuses the shared
		    // tracker instance.
		    mGATracker.startNewSession("UA-XXXXXXX-X", this);		 
		    mGATracker.setCustomVar( 1, "androidbaclaunch", "pagemaunch", 2);
		    mGATracker.trackPageView( "/androidnoresultyet" );		    
		    mGATracker.dispatch();
		}
		catch (Exception e) {}
		
		
		if (isOnline())
		{
			loadPub() ;
		}
	}

	
	public void loadPub() 
	{	
		// The ad view is built once and then reused, so later calls only send a new request on the
		// same view.
		if( adView == null )
		{
			adView = new AdView(this, AdSize.BANNER , "AD_UNIT_ID_PLACEHOLDER");
			adView.setAdListener(this);
		}
		
		AdRequest adRequest = new AdRequest();
		
		adView.loadAd(adRequest);
	
	}
	

	
	@Override
	protected void onDestroy()
	{
		// adView stays null if no network was found in onCreate.
		if (adView != null)
		{
			adView.destroy();
		}
		try
		{
		    super.onDestroy();
		    // A null tracker or a failed dispatch is caught, so teardown finishes regardless.
		    mGATracker.dispatch();
		    mGATracker.stopSession();
		}
		catch (Exception e) {}
	}

	/**
	 * The remaining ad callbacks do nothing, so if no ad arrives the banner container keeps the
	 * visibility set by the layout.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad)
	{			
		if(ad == adView  )
		{	
			/*****************************************************************************************
			 * AFFICHAGE DE LA BANNIERE PUBLICITAIRE 
			 * 
			 ****************************************************************************************/
			ATParams atp = new ATParams();
			atp.setPage("Android_Affichage Bannière Publicitaire");
			atp.xt_sendTag() ;
			
			LinearLayout layout = (LinearLayout) findViewById(R.id.bannerLinearLayout);
		    // A view can have only one parent, so if a second ad arrives on the same view, it is
		    // detached before being added again.
		    if (adView != null  &&   layout.getChildCount() > 0)
		    {  	layout.removeView(adView); }
		    layout.addView(adView);
			
			LinearLayout linearL=(LinearLayout) findViewById(R.id.principalBannerLinearLayout);
			// The banner container is revealed only once an ad has actually been received.
			linearL.setVisibility(android.view.View.VISIBLE);
		}
	}
	
}
