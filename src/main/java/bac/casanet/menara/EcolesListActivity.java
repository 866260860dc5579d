/*
 * Lists the schools that match a city, a course and a "bac" filter, and opens DetailEcoleActivity
 * for the school tapped. onCreate reads the filter extras, puts them into the query URL and gives
 * that URL, with this activity and the ListView, to EcoleDownloader. onItemClick reads the tapped
 * row back as an Ecole and copies its fields into extras, using "N/D" for nulls. A banner ad is
 * requested on every create, and screen-view tags are sent in onStart and onCreate and flushed in
 * onStop.
 */
package bac.casanet.menara;

import Models.Ecole;

import Networks.EcoleDownloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.at.ATParams;
import com.at.ATTag;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class EcolesListActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, AdListener
{
	private ListView listView;
	private String idVille;
	private String idForm;
	private boolean avecBac;
	private String avecBacStr;
	private AdView adView;
	
	private static  String SUBDOMAIN = "YOUR_SUBDOMAIN";
    private static   String SITEID = "YOUR_SITE_ID";
    private static   String SUBSITE = "3";
    public  static ATTag  attag = null; 
	
	private static ArrayList<Ecole> ecolesList;
	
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
	GoogleAnalyticsTracker mGATracker;
	/**
	 * The ATInternet tag is sent before Google Analytics, so it still goes out even if the tracker
	 * throws, since that exception is swallowed.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		
		//---------- ATInternet Tag for tracking the screen display ----------------
        ATParams atp = new ATParams();
        atp.setPage("Affichage Liste Etablissement");
        atp.xt_sendTag();
        
		try
        {
        	//---------- Google analytics Tag for tracking the screen display ----------------
        	mGATracker = GoogleAnalyticsTracker.getInstance();
        	mGATracker.trackPageView("/androidListEtablissement");  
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
     
        setContentView(R.layout.actualites_list);
        
        // ATTag is initialised on each create and kept in the static attag, with offline mode set
        // right after.
        attag = ATTag.init(this,SUBDOMAIN,SITEID,SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
		
		findViewById(R.id.include2).setBackgroundResource(R.drawable.headervert);
        
        TextView title = (TextView)findViewById(R.id.textView1);
        title.setText("Etablissments");
        
        listView = (ListView)findViewById(R.id.listView1);
        listView.setOnItemClickListener(this);
        
      //---------- ATInternet Tag for tracking the screen display ----------------
        ATParams atp = new ATParams();
        atp.setPage("Etablissments");
        atp.xt_sendTag();
        
		//Get the forms filter informations from the previous activity
        idVille = getIntent().getExtras().getString("ID_VILLE");
        idForm = getIntent().getExtras().getString("ID_FORM");
        avecBac = getIntent().getExtras().getBoolean("BAC");
        
        // getBoolean gives false when BAC is absent, so a missing flag becomes "0" just like
        // false, and true becomes "1".
        if  (avecBac == true)
        	avecBacStr = "1";
        else
            avecBacStr = "0";        
   
        // Called without a connectivity check, whereas DetailEcoleActivity only requests an ad
        // when a network is up.
        loadPub();        
        // Each placeholder is replaced in turn, e.g. idVille "12", idForm "4" and BAC true give
        // "...ecoles.jsp?idville=12&idform=4&bac=1"; the lowercase parameter names are not matched
        // by the uppercase placeholders.
        String strUrl = "http://schools.example/ecoles.jsp?idville=VILLE&idform=FORM&bac=BAC";
        strUrl = strUrl.replace("VILLE", idVille);
        strUrl = strUrl.replace("FORM", idForm);
        strUrl = strUrl.replace("BAC", avecBacStr);
        
        // The downloader receives this activity and the list view and is started with the URL;
        // onItemClick later reads the list's rows back as Ecole objects.
        EcoleDownloader ecoleDownloader = new EcoleDownloader(this, listView);
        ecoleDownloader.execute(strUrl);
     
    }
	
	/**
	 * Creates the banner AdView on the first call only and registers this activity as its
	 * listener, then sends a new request each time it is called.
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
    	
    		// Only reacts to this screen's own adView; removing it first keeps a later ad from
    		// adding the same view twice.
    		if(ad == adView)
        	{
    			//---------- ATInternet Tag for tracking the ads display ----------------
    			ATParams atp = new ATParams();
    			atp.setPage("Android_Affichage Publicité");
    			atp.xt_sendTag();
    			
    			LinearLayout bannerlayout = (LinearLayout)findViewById(R.id.bannerLinearLayout);
        		
        		if(adView != null && bannerlayout.getChildCount() > 0)
            	{
            		bannerlayout.removeView(adView);
            	}
        		bannerlayout.addView(adView);
        		
        		//-------Here we make the second linear layout visible-----
        		LinearLayout principalLinearLayout = (LinearLayout)findViewById(R.id.principalBannerLinearLayout);
        		principalLinearLayout.setVisibility(View.VISIBLE);
        	}
    	
    }

	/**
	 * This activity implements View.OnClickListener, but the method does nothing.
	 */
	@Override
	public void onClick(View view)
	{
		
	}

	/**
	 * The cast requires the list's adapter to hold Ecole objects; the extras built here are the
	 * ones DetailEcoleActivity.onCreate reads back.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		 Intent i = new Intent(this, DetailEcoleActivity.class);
		 Ecole ecole = (Ecole)listView.getItemAtPosition(position);
		 
		 String nomEcole, ville, adresse, tel, webSite, temoignage, historique, fax, email, telephoneList;
		 
		 // Each field goes through the same test: a null value becomes "N/D" and any other value
		 // is converted with toString(), so the detail screen always gets a non-null string for
		 // each of the ten keys.
		 if (ecole.getNomEcole() == null)
			 nomEcole = "N/D";
		 else
			 nomEcole = ecole.getNomEcole().toString();
		 
		 if (ecole.getVille() == null)
			 ville = "N/D";
		 else
			 ville = ecole.getVille().toString();
		 
		 if (ecole.getAdresse() == null)
			 adresse = "N/D";
		 else
			 adresse = ecole.getAdresse().toString();
		 
		 if (ecole.getTelephone() == null)
			 tel = "N/D";
		 else
			 tel = ecole.getTelephone().toString();
		 
		 if (ecole.getSiteWeb() == null)
			 webSite = "N/D";
		 else
			 webSite = ecole.getSiteWeb().toString();
		 
		 if (ecole.getTemoignage() == null)
			 temoignage = "N/D";
		 else
			  temoignage = ecole.getTemoignage().toString();
		 
		 if (ecole.getHistorique() == null)
			 historique = "N/D";
		 else
			 historique = ecole.getHistorique().toString();
				 
		 if (ecole.getFax() == null)
			fax = "N/D";
		 else
			fax = ecole.getFax().toString();		 
		 
		 if (ecole.getEmail() == null)
			email = "N/D";
		 else
			email = ecole.getEmail().toString();	
		 
		 if (ecole.getListTelephone() == null)
			 telephoneList = "N/D";
		else
			 telephoneList = ecole.getListTelephone().toString();
		 
		 // The key names must match those read in DetailEcoleActivity.onCreate, and it forwards
		 // the last five to EnSavoirPlusActivity under the same names.
		 i.putExtra("TITRE_ECOLE", nomEcole);
		 i.putExtra("VILLE_ECOLE", ville);
		 i.putExtra("ADRESSE_ECOLE", adresse);
		 i.putExtra("TEL_ECOLE", tel);
		 i.putExtra("WEB_ECOLE", webSite);
		 i.putExtra("TEMOIGNAGE", temoignage);
		 i.putExtra("HISTORIQUE", historique);
		 i.putExtra("TELEPHONES_LIST", telephoneList);
		 i.putExtra("FAX", fax);
		 i.putExtra("EMAIL", email);
		 
		 startActivity(i);
	}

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
