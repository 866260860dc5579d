/*
 * Lists the articles of one of three feeds, chosen by the TYPE extra of the launching intent. On
 * create it parses and shows a stored copy of the feed if one exists. It then starts
 * ActualitesDownloader with the same parser and list view, and loads a banner ad when a network is
 * available. Tapping an item builds an HTML page for that article and opens DescriptionActivity
 * with it and the full list, which is kept in a static field. Page tags and Google Analytics page
 * views are sent on start and when an ad arrives.
 */
package bac.casanet.menara;

import Adapters.RequestResultAdapterSubClass;

import Networks.ActualitesDownloader;

import Parsers.ArticleData;
import Parsers.Parser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ActualitesListActivity extends Activity 
										implements AdapterView.OnItemClickListener,
										View.OnClickListener,AdListener
{
	
	private AdView adView;
	
	private ActualitesDownloader actualitesDownloader ;
	private Parser parser ;
	
	private ListView listView ;
	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";
	private static String SUBSITE = "3";
	
	
	/**
	 * Static, so the list stored by the last tapped item is shared by all instances of this
	 * activity.
	 */
	private static ArrayList<ArticleData> articlesList;
	
	public static ATTag attag = null;

	/**  analytics . */
	GoogleAnalyticsTracker mGATracker;
	
	/**
	 * Opens InfoActivity for the current feed. "ACTUALITES" is passed on as "ACTUALITE", while the
	 * other two types keep their names. Any other TYPE value starts InfoActivity without a TYPE
	 * extra.
	 */
	public void displayInfosView(View v){
		Intent intent = new Intent(this, InfoActivity.class);
		String typeURL = getIntent().getExtras().getString("TYPE");
		
		if(typeURL.equalsIgnoreCase("ACTUALITES")) {
			intent.putExtra("TYPE","ACTUALITE");
		}
		else if(typeURL.equalsIgnoreCase("CONCOURS")) {
			intent.putExtra("TYPE","CONCOURS");
		}
		else if(typeURL.equalsIgnoreCase("CONSEILS")) {
			intent.putExtra("TYPE","CONSEILS");
		}
		
		startActivity(intent);
		
	}
	
	/**
	 * Runs each time the activity becomes visible. Any exception from the analytics calls is
	 * caught and ignored, so start-up continues.
	 */
	@Override
    protected void onStart() {
		super.onStart();
		ATParams atp = new ATParams();
	    atp.setPage("Affichage Liste Actualités BAC");
		atp.xt_sendTag(); 
    	
    	try {
			// ajout de statistique via google Aanalytics API.
			mGATracker = GoogleAnalyticsTracker.getInstance();
			mGATracker.trackPageView("/androidActualiteBacList");
			mGATracker.dispatch();

		} catch (Exception ex) {
			
		}
	}
	
	@Override
	protected void onStop()
	{
	    ATTag.sendNow();

	    super.onStop();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actualites_list);
		
		// attag is static, so every create of any instance runs init again and replaces it.
		attag = ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
		
		
		RelativeLayout relativeLayout = (RelativeLayout)this.findViewById(R.id.include2);
		TextView textView = (TextView)this.findViewById(R.id.textView1);
		
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);

		parser=new Parser();
		String urlToDownload="";
		
		// The launching intent must carry a TYPE extra. A value other than the three below leaves
		// urlToDownload empty and the header unchanged.
		String typeURL = getIntent().getExtras().getString("TYPE");
		
		if(typeURL.equalsIgnoreCase("ACTUALITES")) {
			
			relativeLayout.setBackgroundResource(R.drawable.headerorangefonce);
			textView.setText("Actualités");
			
			urlToDownload = "http://portal.example/actu.xml";
		}
		else if(typeURL.equalsIgnoreCase("CONCOURS")) {
			
			relativeLayout.setBackgroundResource(R.drawable.headerorange);
			textView.setText("Concours");
			
			urlToDownload = "http://portal.example/concour.xml";
		}
		else if(typeURL.equalsIgnoreCase("CONSEILS")) {
			
			relativeLayout.setBackgroundResource(R.drawable.headerbleu);
			textView.setText("Conseils");
			
			urlToDownload = "http://portal.example/conseils.xml";
		}
	
		// The downloader gets the same parser and list view as the cache step below. It is started
		// only after the stored copy has been parsed and shown.
		actualitesDownloader = new ActualitesDownloader(urlToDownload,parser,listView,this,typeURL);

		
		try {
			// A null stream means there is no stored copy, and the list stays empty until the
			// downloader fills it.
			InputStream in = actualitesDownloader.getFile(this,
					urlToDownload);
			if (in != null) {
				// bringing in a cached copy of the data before the download starts
				StringBuffer xmlCache = new StringBuffer(readStream(in));
				if (xmlCache.length() > 0) {
					parser._parseXml(xmlCache.toString()); // parse the cached data

					// Stored text that is non-empty but yields no articles is reported with an
					// error toast.
					if (parser.getData().size() > 0) { // if it wasn't empty,
						listView.setAdapter(new RequestResultAdapterSubClass(
								typeURL, this, R.layout.detailsviewlayout,
								parser.getData()));

					} else {
						Toast
								.makeText(
										getBaseContext(),
										"Une erreur s'est produite. \n Veuillez réessayer plus tard",
										Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// start the downloader

	      actualitesDownloader.execute(new String[] { urlToDownload });
	      
	      
	      // The banner is requested only when a network is active or connecting, so offline no
	      // AdView is created.
	      if(isConnectedToInternet()) {
	      	
    		// Chargement de la pub 
    	   	loadPub();
    		
    	}
		
	}
	
	public boolean isConnectedToInternet(){
		
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 

	    // No active network yields false.
	    return (cm.getActiveNetworkInfo()!=null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
	}
	
	
	
	/**
	 * Decodes the stream as UTF-8 line by line and ends every line with '\n'. CRLF endings
	 * therefore become LF, and a last line without a newline gains one. An empty stream gives "",
	 * which the caller skips. Closing the reader in finally also closes the stream, even when
	 * reading fails.
	 */
	public String readStream(InputStream in) throws IOException { 

	    BufferedReader r = new BufferedReader(new InputStreamReader(in,"utf-8")); 
	    StringBuilder total = new StringBuilder(); 
	    try {
			for (String line; (line = r.readLine()) != null; ) { 
				    total.append(line).append('\n'); 
				}
		} finally {
			r.close();
		}
	    return total.toString();
	}
	
	
	/**
	 * The AdView is created on the first call and reused after that. Each call sends a new
	 * request, and the view is placed on screen only in onReceiveAd.
	 */
	public void loadPub() 
	{
		if (this.adView == null){
			// Create the banner view once.
			adView = new AdView(this, AdSize.BANNER,"YOUR_AD_UNIT_ID");
			adView.setAdListener(this);       
			
		}
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			Intent i = new Intent(this, DescriptionActivity.class);
			String corpsText;
				
				// Removes every "<table ...>...</table>" block, matching lazily and across line
				// breaks because of (?s). For "a<table x>b\n</table>c" this gives "ac". A bare
				// "<table>" with no space after the name is kept.
				corpsText = ((ArticleData) getListView().getItemAtPosition(position)).get_corpstext().toString().replaceAll("(?s)<table (.*?)</table>", "");
				
				
				// The page shows the title, then the date and source separated by two non-breaking
				// spaces. The image appears only when its URL is non-empty, followed by the
				// cleaned body and the source again.
				String HTML = new String(
				"<html>" +
				"<head>" +
				"</head>"
				+"<body align=\"justify\">" +
				"<h3>" +
				((ArticleData) getListView().getItemAtPosition(position)).get_titre().toString() +
				"</h3>" 
				
				
				+ "<h4>"+
				"<span style=\"color: rgb(51, 153, 204);\">" +
				((ArticleData) getListView().getItemAtPosition(position)).get_date().toString() + 
				"&nbsp;&nbsp;" +
				((ArticleData) getListView().getItemAtPosition(position)).get_source().toString() +
				"</h4>"+
				"<p style=\"text-align: center;\"> </p>" 
				+ ((((ArticleData) getListView().getItemAtPosition(position)).get_imageM().toString().length()) > 0 ? (
				"<div align=\"center\">" +
				"<img" +
				" src=\""+
				((ArticleData) getListView().getItemAtPosition(position)).get_imageM().toString()
				+"\" style=\"padding:2px;border:1px solid #CCCCCC;\"\"></div>"
				):"") +
				corpsText +
				"<h4>"+
				"<span style=\"color: rgb(51, 153, 204);\">" +
				((ArticleData) getListView().getItemAtPosition(position)).get_source().toString() +
				"</span>"+
				"</h4>"+
				"</body>" +
				"</html>");
			
			
			
		    i.putExtra("corpsText",HTML);
				i.putExtra("freindlyURL",((ArticleData) getListView().getItemAtPosition(position)).get_freindUrl().toString());
				i.putExtra("title", ((ArticleData) getListView().getItemAtPosition(position)).get_titre().toString());
				i.putExtra("index", position);
				// The parser's list is stored in the static field before being attached to the
				// intent, so getArticlesList returns it afterwards.
				this.setArticlesList(parser.getArrayList());
				i.putParcelableArrayListExtra("List", this.getArticlesList());
		
				// Unlike in displayInfosView, ACTUALITES is passed on unchanged here.
				String typeURL = getIntent().getExtras().getString("TYPE");
				
				if(typeURL.equalsIgnoreCase("ACTUALITES")) {
					i.putExtra("TYPE","ACTUALITES");
				}
				else if(typeURL.equalsIgnoreCase("CONCOURS")) {
					i.putExtra("TYPE","CONCOURS");
				}
				else if(typeURL.equalsIgnoreCase("CONSEILS")) {
					i.putExtra("TYPE","CONSEILS");
				}
				
				startActivity(i);
			
		}
	public static ArrayList<ArticleData> getArticlesList() {
		return articlesList;
	}

	public static void setArticlesList(ArrayList<ArticleData> articlesList) {
		ActualitesListActivity.articlesList = articlesList;
	}

	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v)
	{
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	
	/****chargements de la pub uniquement si la connexion internet est active ***/
	
	
	 @Override
	    public void onDismissScreen(Ad ad) {
	    }

	    @Override
	    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	    }

	    @Override
	    public void onLeaveApplication(Ad ad) {
	    }

	    @Override
	    public void onPresentScreen(Ad ad) {
	    }

	    @Override
	    public void onReceiveAd(Ad ad) {
	    	
	    // Reacts only to the banner created in loadPub.
	    if (ad == adView) {
    		ATParams atp = new ATParams();
    	    atp.setPage("Affichage Publicité");
    		atp.xt_sendTag();
    			/* Adds the banner view to the banner layout */
        	LinearLayout layout = (LinearLayout)findViewById(R.id.bannerLinearLayout);
    		// A view that already has a parent cannot be added again. The banner is therefore
    		// taken out before addView whenever the layout already holds a child.
    		if (adView != null && layout.getChildCount() > 0) {
            	layout.removeView(adView);
        	}
        	layout.addView(adView);
    		
    		
    		// The outer banner area is made visible only once an ad has arrived.
    		LinearLayout principalBannerLinearLayout = (LinearLayout)findViewById(R.id.principalBannerLinearLayout);
    		principalBannerLinearLayout.setVisibility(LinearLayout.VISIBLE);
            
        	
	       }
	    }

	
}
