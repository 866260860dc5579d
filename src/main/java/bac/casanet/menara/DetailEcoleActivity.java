/*
 * Shows the details of one school, received as intent extras, with a confirmed phone call, a
 * website link, an optional banner ad and a button that opens EnSavoirPlusActivity. onCreate
 * copies the extras into fields, attaches the button listeners, requests an ad only when a network
 * is up, fills the views, then wires the "en savoir plus" button. The five extras shown on the
 * next screen are kept in static fields, which that button's listener reads when it is clicked.
 * onStart sends the screen-view tags, onStop calls ATTag.sendNow and onDestroy releases the ad
 * view.
 */
package bac.casanet.menara;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class DetailEcoleActivity extends Activity implements  AdListener
{
	private String ville;
	private String adresse;
	/**
	 * Static, so every instance of this screen shares these values and each onCreate overwrites
	 * them; the en savoir plus listener reads temoignage, historique, telephoneList, fax and email
	 * from here at click time.
	 */
	private static String tel;
	private static String webSite;
	private static String temoignage;
	private static String historique;
	private static String telephoneList;
	private static String fax;
	private static String email;
	/**
	 * Used as the owner of the call dialog and the failure Toast. Not static, so that a finished
	 * screen and its views are not kept.
	 */
	private Activity context;
	private Button dialBtn;
	public Button webSiteBtn;
	private static String ecoleTitle;
	private AdView adView;
	
	/**
	 * Passed to ATTag.init in onCreate together with the subsite "3".
	 */
	private static  String SUBDOMAIN = "YOUR_SUBDOMAIN";
    private static   String SITEID = "YOUR_SITE_ID";
    private static   String SUBSITE = "3";
    public  static ATTag  attag = null; 
	
	GoogleAnalyticsTracker mGATracker;
	/**
	 * getActiveNetworkInfo returns null when no network is active, so the null test must come
	 * first; the result is true only for a connected or connecting network.
	 */
	public boolean isConnectedToInternet()
	{
		ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
		return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Any exception from the Google Analytics tracker is swallowed, so the screen still starts
		// and the ATInternet tag below is still sent.
		try
        {
        	//---------- Google analytics Tag for tracking the screen display ----------------
        	mGATracker = GoogleAnalyticsTracker.getInstance();
        	mGATracker.trackPageView("/androidDetailEcole");
        	mGATracker.dispatch();
        }
        catch(Exception ex){}
    	
        //---------- ATInternet Tag for tracking the screen display ----------------
        ATParams atp = new ATParams();
        atp.setPage("Android_Affichage détail Ecole");
        atp.xt_sendTag();
	}
	
   	@Override
    protected void onStop()
    {
    	// Runs on every stop, after onCreate has put the tag into OfflineModeRequired.
    	ATTag.sendNow();
    	super.onStop();
    }
   	
   	@Override
    protected void onDestroy()
    {
    	// adView is only created by loadPub, which onCreate calls only when a network is up, so it
    	// can still be null here.
    	if (adView != null)
    		adView.destroy();
    	super.onDestroy();
    }
	
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.detailecole);
	    
		// The tag is set up again on each create and kept in the static attag, and offline mode is
		// set straight after.
		attag = ATTag.init(this,SUBDOMAIN,SITEID,SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
		
		context = this;
		
		// Each key is read from the extras that EcolesListActivity.onItemClick puts on the intent;
		// that sender replaces null fields with "N/D".
		ecoleTitle = getIntent().getExtras().getString("TITRE_ECOLE");
		ville = getIntent().getExtras().getString("VILLE_ECOLE");
		adresse = getIntent().getExtras().getString("ADRESSE_ECOLE");
		tel = getIntent().getExtras().getString("TEL_ECOLE");
		webSite = getIntent().getExtras().getString("WEB_ECOLE");
		temoignage = getIntent().getExtras().getString("TEMOIGNAGE");
		historique = getIntent().getExtras().getString("HISTORIQUE");
		telephoneList = getIntent().getExtras().getString("TELEPHONES_LIST");
		fax = getIntent().getExtras().getString("FAX");
		email = getIntent().getExtras().getString("EMAIL");
		
		// The listeners read the button text only when clicked, so the text set further down on
		// button5 and website is the text they use.
		setButtonsEvents();
		
		// Without a network no ad is requested and adView stays null.
		if (isConnectedToInternet())
			loadPub();
		
		findViewById(R.id.include2).setBackgroundResource(R.drawable.headervert);
		
		TextView titre = (TextView) findViewById(R.id.textView1);
        titre.setText("Détail établissement");
		
		TextView titleTextView = (TextView)findViewById(R.id.ecoleTitle);
		titleTextView.setText(ecoleTitle);
		
		TextView villeTV = (TextView)findViewById(R.id._textView1);
		villeTV.setText(ville);
		
		TextView adresseTV = (TextView)findViewById(R.id.ecoleAdresse);
		adresseTV.setText(adresse);
			
		webSiteBtn = (Button)findViewById(R.id.website);
		webSiteBtn.setText(webSite);
		
		// button5 is the same view that setButtonsEvents stores as dialBtn, so this text is the
		// number shown in the dialog and dialled.
		Button telBtn = (Button)findViewById(R.id.button5);
		telBtn.setText(tel);
		
		 setButtonsEvents();
		 
		 // The extras are read from the static fields when the button is clicked, and TYPE is
		 // always "FORMATION".
		 Button enSavoirPlusBtn = (Button)findViewById(R.id.enSavoirPlusBtn);
		 enSavoirPlusBtn.setOnClickListener(new View.OnClickListener()
		 {
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(DetailEcoleActivity.this, EnSavoirPlusActivity.class);
				intent.putExtra("TYPE", "FORMATION");
		        intent.putExtra("TEMOIGNAGE", temoignage);
		        intent.putExtra("HISTORIQUE", historique);
		        intent.putExtra("TELEPHONES_LIST", telephoneList);
		        intent.putExtra("FAX", fax);
		        intent.putExtra("EMAIL", email);
		        
		        startActivity(intent); 
			}
		 });
	}
	
	/**
	 * Looks up button5 and website and attaches their click listeners; it can run before the
	 * button texts are set because each listener reads getText() only at click time.
	 */
	public void setButtonsEvents()
	{
		dialBtn = (Button)findViewById(R.id.button5);
		dialBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				//---------- ATInternet Tag for tracking the calling of a Phone ----------------
				ATParams atp = new ATParams();
				atp.setPage("Android_Appel POI par téléphone");
				atp.xt_sendTag();
				
				// The dialog is owned by this activity through context; setCancelable(false) below
				// means Back does not close it, so the user has to pick one of the two buttons.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Voulez vous vraiment appeler ce numéro: "+dialBtn.getText()+" ?")
					   .setCancelable(false)
					   .setNegativeButton("Oui", new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) 
					   {
					        // The button text is used as it stands, e.g. "0522 11 22 33" gives
					        // "tel:0522 11 22 33".
					        String url ="tel:"+dialBtn.getText();
					        Intent i = new Intent(Intent.ACTION_CALL,Uri.parse(url));
					        try 
					        {
					           // If no app can handle the chooser intent,
					           // ActivityNotFoundException is caught and a short "Echec Appel."
					           // toast is shown instead.
					           startActivity(Intent.createChooser(i, "Appel en cours d'envoi..."));
					        }
					        catch (ActivityNotFoundException e) 
					        {
					            Toast.makeText(context, "Echec Appel.", Toast.LENGTH_SHORT).show();
					        }
					   }
			        	   }).setPositiveButton("Non", new DialogInterface.OnClickListener() {
			        		   public void onClick(DialogInterface dialog, int id) 
			        		   {
			        			   dialog.cancel();
			        		   }
			        	   });
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		webSiteBtn = (Button)findViewById(R.id.website);
		webSiteBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				//---------- ATInternet Tag for tracking the website clicks ----------------
				ATParams atp = new ATParams();
				atp.setPage("Android_WebSite click");
				atp.xt_sendTag();
				
				String webUrl = webSiteBtn.getText().toString().replace("http://", "");
				Uri uri = Uri.parse("http://"+webUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent); 
			}
		});
	}
	
	/**
	 * Creates the banner AdView on the first call only and registers this activity as its
	 * listener, then sends a fresh request on every call; the view is not added to the layout
	 * until onReceiveAd.
	 */
	public void loadPub()
	{
		if (adView == null)
        {
        	adView = new AdView(this, AdSize.BANNER,"YOUR_AD_UNIT_ID");
    		adView.setAdListener(this);
        }
    	// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
    	adView.loadAd(adRequest);
	}
	
	@Override
	public void onReceiveAd(Ad ad) 
    {
    	
    		// Only reacts to ads delivered to this screen's own adView.
    		if(ad == adView)
        	{
    			//---------- ATInternet Tag for tracking the ads display ----------------
    			ATParams atp = new ATParams();
    			atp.setPage("Android_Affichage Publicité");
    			atp.xt_sendTag();
    			
    			LinearLayout bannerlayout = (LinearLayout)findViewById(R.id.bannerLinearLayout);
        		
        		// Takes adView out before adding it, so an ad that arrives when the banner layout
        		// already has children does not add the same view a second time; Android refuses
        		// to add a view that already has a parent.
        		if(adView != null && bannerlayout.getChildCount() > 0)
            	{
            		bannerlayout.removeView(adView);
            	}
        		bannerlayout.addView(adView);
        		
        		//-------Here we make the second linear layout visible-----
        		LinearLayout principalLinearLayout = (LinearLayout)findViewById(R.id.principalBannerLinearLayout);
        		// The banner container is only shown once an ad has actually arrived.
        		principalLinearLayout.setVisibility(View.VISIBLE);
        	}
    	
    }
	
	/**
	 * The single View parameter matches the signature of an android:onClick handler; it opens
	 * InfoActivity with TYPE "FORMATION".
	 */
	public void displayInfosView(View view) 
    {
    	Intent intent = new Intent(this, InfoActivity.class);
		intent.putExtra("TYPE", "FORMATION");
		
		startActivity(intent);
    }

	/**
	 * These callbacks do nothing, so a failed ad request leaves the banner container as the layout
	 * defines it.
	 */
	@Override
	public void onDismissScreen(Ad arg0) 
	{		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1)
	{
	}

	@Override
	public void onLeaveApplication(Ad arg0) 
	{		
	}

	@Override
	public void onPresentScreen(Ad arg0) 
	{		
	}
}
