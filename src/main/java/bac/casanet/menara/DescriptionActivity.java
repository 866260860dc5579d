/*
 * Shows one article at a time from the list held by ActualitesListActivity, and lets the user page
 * through it by swiping a HorizontalPager or tapping left and right arrow buttons. onCreate makes
 * one WebView per article, renders only the starting article, and wires up the arrows and a
 * screen-switch listener. Both paths update actualArticleIndex, the arrow visibility and the
 * "Article (n/total)" label, then render the current page and its neighbours as HTML built from
 * the article fields. Each page change sends a page tag through ATTag and a page view through the
 * Google Analytics tracker obtained in onStart. A banner ad is requested at creation only when a
 * network is active, and it is placed in the layout once received.
 */
package bac.casanet.menara;

import Parsers.ArticleData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class DescriptionActivity extends Activity implements AdListener {
	
	
	
	private static Activity context;
	
	/**
	 * Created only by loadPub, which onCreate calls only when a network is active, so it can stay
	 * null for the life of the activity; onDestroy checks for that.
	 */
	private AdView adView;
	
	/**
	 * The shared list returned by ActualitesListActivity.getArticlesList(). Its indexes line up
	 * with the pager screens and with controllers, so one index picks the same article in all
	 * three.
	 */
	private ArrayList<ArticleData> articleList;

	/**
	 * Zero-based position of the article on screen. The arrow handlers and the swipe listener both
	 * write it, so the two ways of navigating stay in step.
	 */
	private int actualArticleIndex;
	
	private  HorizontalPager realViewSwitcher;
    
	private Button leftArrowBtn;
	private Button rightArrowBtn;
	
	/**
	 * One WebView per article, in articleList order. An entry stays blank until a swipe, an arrow
	 * tap or the initial load renders HTML into it.
	 */
	private ArrayList<WebView> controllers;
	
	/**
	 * Shows the 1-based position over the total, for example "Article (3/10)" when
	 * actualArticleIndex is 2 in a list of 10.
	 */
	private TextView currentTextView;
	
	
	//AT INTERNET CODE
	private static String SUBDOMAIN="YOUR_AT_SUBDOMAIN";
    private static String SITEID="YOUR_AT_SITE_ID";
	private static String SUBSITE="3";
	/**
	 * Public and static, and set in onCreate from the three values above, so it holds the tag of
	 * the most recently created instance.
	 */
	public static ATTag attag	 = null;
	
	
				
	
	 /**
	  * Called by the pager after a swipe settles on a new screen. It tracks the view, fixes the
	  * arrows and label, and renders the new screen and both of its neighbours so the next swipe
	  * in either direction lands on a filled page.
	  */
	 private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
	        @Override
	        public void onScreenSwitched(int screen) {
	        	
	        	// Screens outside the article list skip the index update, the tracking and the
	        	// rendering of the centre page; the neighbour blocks below have their own bounds
	        	// checks.
	        	if ( (screen >= 0) && (screen<articleList.size())) {
	        		
	        		// The arrows go on from the article the swipe shows.
	        		actualArticleIndex = screen;
	        		
	        		//AT Internet
	        		ATParams atp = new ATParams();
	                // Every page change records the same page name, whichever article is shown.
	                atp.setPage("Android_Affichage détail article");
	                atp.xt_sendTag();
	                
	

	        		//Google analytics ANDROID
	        		try {
	        			// mGATracker is assigned in onStart; any exception from tracking is
	        			// swallowed, so a failure there never stops the page from rendering.
	        			mGATracker.trackPageView("/androidDetailArticle");
	        			mGATracker.dispatch();
	        		} catch (Exception ignored) {
	        		}
	        		
	        		// The last article hides the right arrow and the first hides the left. A
	        		// one-article list hides both, since index 0 is also size-1.
	        		if (screen == (articleList.size()-1)) {
	        			
	        			// Button is hidden again. 
	        			rightArrowBtn.setVisibility(View.INVISIBLE);
	        		}
	        		else {
	        			
	        			rightArrowBtn.setVisibility(Button.VISIBLE);
	        		}
	          
	        		if (screen == 0) {
	        			
	        			// Button is hidden again. 
	        			leftArrowBtn.setVisibility(View.INVISIBLE);
	        		}
	        		else {
	        			
	        			leftArrowBtn.setVisibility(Button.VISIBLE);
	        		}
	          
	        		// Each field is read through toString(), so every getter used here must return
	        		// non-null or rendering throws.
	        		ArticleData art = articleList.get(screen);
	            
	        		// The DOTALL, lazy pattern removes each table whose tag starts with "<table "
	        		// (a space is required), contents included, even across lines. For example
	        		// "a<table border=1><tr><td>x</td></tr></table>b" becomes "ab", while a bare
	        		// "<table>" is left in.
	        		String cleanedCorpstext = art.get_corpstext().toString().replaceAll("(?s)<table (.*?)</table>", "");
            
	        		StringBuilder stringBuilder = new StringBuilder();
	        		// Page layout: title, then date and source in a coloured line, then the medium
	        		// image (only when its URL is non-empty), description, cleaned body and a
	        		// closing empty coloured header.
	        		stringBuilder.append("<html><head></head><body align=\"justify\">")
	        		.append("<h3>"+art.get_titre().toString()+"</h3>")
	        		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+ art.get_date().toString() +"&nbsp;&nbsp;"+art.get_source().toString()+"</h4>")
	        		.append("<p style=\"text-align: center;\"> </p>")
	        		.append(art.get_imageM().toString().length() > 0 ?
	        				"<div align=\"center\"><img src=\""+
	        				art.get_imageM().toString() +
	        				"\" style=\"padding:2px;border:1px solid #CCCCCC;\"\">" +
	        				"</div>" : "")
	        		.append("<br>")
	        		.append(art.get_description().toString()+"<br>")
	        		.append(cleanedCorpstext)
	        		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+"</span>" +"</h4>")
	        		.append("</body></html>");

	        		String HTML = new String(stringBuilder);
	        		// controllers was filled with one view per article in onCreate, so this index
	        		// is valid whenever screen passed the range check above.
	        		WebView wv = controllers.get(screen);
	        		if (wv != null) {
	        			// Relative links and image paths inside the article HTML resolve against
	        			// this base URL.
	        			wv.loadDataWithBaseURL("http://www.articles.example/",HTML, "text/html","UTF-8",   null );

	        		}
	        		currentTextView.setText("Article ("+ (screen+1)+"/"+articleList.size() + ")");
	        	}
	        
	        	// Preload the neighbouring pages
	        	if ((screen-1)>=0) {
	        		// Renders the previous article. Unlike the centre page, the neighbour HTML has
	        		// no "<br>" before the description.
	        		ArticleData art = articleList.get(screen -1);
	            
	        		String cleanedCorpstext = art.get_corpstext().toString().replaceAll("(?s)<table (.*?)</table>", "");

	        		StringBuilder stringBuilder2 = new StringBuilder();
	        		stringBuilder2.append("<html><head></head><body align=\"justify\">")
	        		.append("<h3>"+art.get_titre().toString()+"</h3>")
	        		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+ art.get_date().toString() +"&nbsp;&nbsp;"+art.get_source().toString()+"</h4>")
	        		.append("<p style=\"text-align: center;\"> </p>")
	        		.append(art.get_imageM().toString().length() > 0 ?
	        				"<div align=\"center\"><img src=\""+
	        				art.get_imageM().toString() +
	        				"\" style=\"padding:2px;border:1px solid #CCCCCC;\"\">" +
	        				"</div>" : "")
	        		.append(art.get_description().toString()+"<br>")
	        		.append(cleanedCorpstext)
	        		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+"</span>" +"</h4>")
	        		.append("</body></html>");

	        		String HTML2 = new String(stringBuilder2);
	        		WebView wv2 = controllers.get(screen -1);
	        		if (wv2 != null) {
	        			wv2.loadDataWithBaseURL("http://www.articles.example/",HTML2, "text/html","UTF-8",   null );

	        		}
	        
	        	}
	        	
	        	
	        	if ((screen +1)<=(articleList.size() -1)) {
	        		// Renders the next article when one exists. For example, with 5 articles and
	        		// screen 3, index 4 is rendered; with screen 4 this block is skipped.
	        		ArticleData art = articleList.get(screen+1);
	            
	        		String cleanedCorpstext = art.get_corpstext().toString().replaceAll("(?s)<table (.*?)</table>", "");

	        		StringBuilder stringBuilder3 = new StringBuilder();
	        		stringBuilder3.append("<html><head></head><body align=\"justify\">")
	        		.append("<h3>"+art.get_titre().toString()+"</h3>")
	        		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+ art.get_date().toString() +"&nbsp;&nbsp;"+art.get_source().toString()+"</h4>")
	        		.append("<p style=\"text-align: center;\"> </p>")
	        		.append(art.get_imageM().toString().length() > 0 ?
	        				"<div align=\"center\"><img src=\""+
	        				art.get_imageM().toString() +
	        				"\" style=\"padding:2px;border:1px solid #CCCCCC;\"\">" +
	        				"</div>" : "")
	        		.append(art.get_description().toString()+"<br>")
	        		.append(cleanedCorpstext)
	        		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+"</span>" +"</h4>")
	        		.append("</body></html>");

	        		String HTML3 = new String(stringBuilder3);
	        		WebView wv2 = controllers.get(screen+1);
	        		if (wv2 != null) {
	        			wv2.loadDataWithBaseURL("http://www.articles.example/",HTML3, "text/html","UTF-8",   null );
	        		}
	        	
	        	}

	        }
	    };
	
	    
    /**
     * Opens InfoActivity and passes on the TYPE extra this activity got. "ACTUALITES" is sent as
     * "ACTUALITE"; any other value than the three listed leaves TYPE unset on the new intent.
     */
    public void displayInfosView(View v) {
        	Intent intent = new Intent(this, InfoActivity.class);
        	// Assumes this activity was started with extras holding a TYPE string; with no extras
        	// or no TYPE this line throws.
        	String typeURL = getIntent().getExtras().getString("TYPE");
			
			if (typeURL.equalsIgnoreCase("ACTUALITES")) {
				intent.putExtra("TYPE", "ACTUALITE");
			}
			else if (typeURL.equalsIgnoreCase("CONCOURS")) {
				intent.putExtra("TYPE", "CONCOURS");
			}
			else if (typeURL.equalsIgnoreCase("CONSEILS")) {
				intent.putExtra("TYPE", "CONSEILS");
			}
        	startActivity(intent);
    }
	
	
		/**
		 * Set in onStart. The navigation handlers use it later, inside try blocks.
		 */
		GoogleAnalyticsTracker mGATracker;
		
		@Override
		public void onStart() {
			
			//ATInternet
			ATParams atp = new ATParams();
            // This page name carries the ACTU suffix whatever TYPE extra opened the activity.
            atp.setPage("Android_Affichage détail article ACTU");
            atp.xt_sendTag();
		
			//Google analytics ANDROID
    		try {
    			// Fetches the shared tracker instance each time the activity starts, so the
    			// page-change handlers use whatever instance was fetched last.
    			mGATracker = GoogleAnalyticsTracker.getInstance();
    			mGATracker.trackPageView("/androidDetailArticleACTU");
    			mGATracker.dispatch();
    		} catch (Exception ignored) {
    		}
			
			super.onStart();
		}
	

	/**
		 * Called when the activity is stopped.
		 * 
		 * @see android.app.Activity#onStop()
		 */
		@Override
		protected void onStop() {
			// Tags are kept under the required offline mode set in onCreate; sendNow runs before
			// the activity is fully stopped.
			ATTag.sendNow();
			super.onStop();
		}
		
		@Override
		protected void onDestroy() {
			if (adView != null) {
				// Releases the banner view when one was created.
				adView.destroy();
			}
			super.onDestroy();
		}
		
	 /**
	  * Reuses the existing banner view if there is one, so repeated calls issue a new ad request
	  * instead of building another view. The activity itself is the listener, and onReceiveAd
	  * reacts to the result.
	  */
	 public void loadPub() {

	        if (adView == null) {
		    	adView =new AdView (this, AdSize.BANNER, "/YOUR_AD_NETWORK_ID/YOUR_AD_UNIT");
		    	adView.setAdListener(this);
	        } 
		    // Initiate a generic request to load it with an ad
		    AdRequest adRequest = new AdRequest();
		    adView.loadAd(adRequest);
		}
	 

	 public boolean isConnectedToInternet() {
			
			 ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			 // getActiveNetworkInfo() returns null when no network is active; the && stops before
			 // the second call in that case.
			 return cm.getActiveNetworkInfo() != null && 
		               cm.getActiveNetworkInfo().isConnectedOrConnecting();
		}
	 
	 
	   @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.articledetails);
			
			if (isConnectedToInternet() == true) {
				// With no connection the banner view is never created, so no ad callbacks arrive
				// for this activity.
				loadPub();
			}
	
	        attag = ATTag.init(this,SUBDOMAIN,SITEID,SUBSITE);
			// Sets the tag library's required offline mode; onStop calls ATTag.sendNow before the
			// activity is fully stopped.
			attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);

			// The "index" extra must lie within articleList, because it picks the first screen,
			// the arrow state and the one WebView rendered up front.
			actualArticleIndex = getIntent().getExtras().getInt("index");
			// Uses the list already held by ActualitesListActivity; this activity does not fetch
			// articles itself.
			articleList = ActualitesListActivity.getArticlesList();
			RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.include2);
			relativeLayout.setBackgroundResource(R.drawable.header);
			TextView textView = (TextView) findViewById(R.id.textView1);
			String typeURL = getIntent().getExtras().getString("TYPE");
			
			// TYPE picks the header colour and title. Any other value keeps the default header
			// drawable and leaves the title text unchanged.
			if (typeURL.equalsIgnoreCase("ACTUALITES")) {
				relativeLayout.setBackgroundResource(R.drawable.headerorangefonce);
				textView.setText("Actualités");
			}
			else if (typeURL.equalsIgnoreCase("CONCOURS")) {
				relativeLayout.setBackgroundResource(R.drawable.headerorange);
				textView.setText("Concours");
			}
			else if (typeURL.equalsIgnoreCase("CONSEILS")) {
				relativeLayout.setBackgroundResource(R.drawable.headerbleu);
				textView.setText("Conseils");
			}

			currentTextView = (TextView) findViewById(R.id.centerTextView);
			currentTextView.setText("Article ("+ (actualArticleIndex+1)+"/"+articleList.size() + ")");
			
			realViewSwitcher = (HorizontalPager) findViewById(R.id.real_view_switcher);
			
			controllers = new ArrayList<WebView>();
			
			leftArrowBtn = (Button) findViewById(R.id.leftArrow);
			rightArrowBtn = (Button) findViewById(R.id.rightArrow);
			
	        // Same arrow rule as in the swipe listener, applied to the starting index before any
	        // navigation.
	        if (actualArticleIndex == (articleList.size()-1)) {
	        	
        	// Button is hidden again. 
	        	rightArrowBtn.setVisibility(View.INVISIBLE);
	        }
	        else {
	        	rightArrowBtn.setVisibility(Button.VISIBLE);
	        }
	        
	        if (actualArticleIndex == 0) {
	        	
        	// Button is hidden again. 
	        	leftArrowBtn.setVisibility(View.INVISIBLE);
	        }
	        else {
	        	leftArrowBtn.setVisibility(Button.VISIBLE);
	        }

				
			// Steps back one article. The index is decremented only after tracking, and the pager
			// is moved to match so that later swipes start from the same place.
			leftArrowBtn.setOnClickListener(new View.OnClickListener() {
	    	    public void onClick(View v) {
	    	    	
	    			// Moves only when an earlier article exists; on the first article nothing is
	    			// tracked or rendered.
	    			if ( (0 <= actualArticleIndex-1)) {
	    			
	    				//AT Internet
	    				ATParams atp = new ATParams();
	    		        atp.setPage("Android_Affichage détail article");
	    		        atp.xt_sendTag();
	    		        

	    				//Google analytics ANDROID
	    	    		try {
	    	    			mGATracker.trackPageView("/androidDetailArticle");
	    	    			mGATracker.dispatch();
	    	    		} catch (Exception ignored) {
	    	    		}
	    	    		
	    				
	    				// Decrementing here means the arrow checks and rendering below work on the
	    				// new index.
	    				actualArticleIndex-=1;
	    				
	    				if (actualArticleIndex == (articleList.size()-1)) {
	    		        	
	    		        	// Button is hidden again. 
	    			        	rightArrowBtn.setVisibility(View.INVISIBLE);
	    			        }
	    			        else {
	    			        	rightArrowBtn.setVisibility(Button.VISIBLE);
	    			        }
	    			        
	    			        if (actualArticleIndex == 0) {
	    			        	
	    		        	// Button is hidden again. 
	    			        	leftArrowBtn.setVisibility(View.INVISIBLE);
	    			        }
	    			        else {
	    			        	leftArrowBtn.setVisibility(Button.VISIBLE);
	    			        }
	    				
	    		 			ArticleData art = articleList.get(actualArticleIndex);
	    		    		
	    			 		String cleanedCorpstext = art.get_corpstext().toString().replaceAll("(?s)<table (.*?)</table>", "");
	    		    
	    			 		StringBuilder stringBuilder = new StringBuilder();
	    			 		stringBuilder.append("<html><head></head><body align=\"justify\">")
	    			 		.append("<h3>"+art.get_titre().toString()+"</h3>")
	    			 		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+ art.get_date().toString() +"&nbsp;&nbsp;"+art.get_source().toString()+"</h4>")
	    			 		.append("<p style=\"text-align: center;\"> </p>")
	    			 		.append(art.get_imageM().toString().length() > 0 ?
	    			 				"<div align=\"center\"><img src=\""+
	    			 				art.get_imageM().toString() +
	    			 				"\" style=\"padding:2px;border:1px solid #CCCCCC;\"\">" +
	    			 				"</div>" : "")
	    			 		.append("<br>")
	    			 		.append(art.get_description().toString()+"<br>")
	    			 		.append(cleanedCorpstext)
	    			 		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+"</span>" +"</h4>")
	    			 		.append("</body></html>");
  
	    			 		String HTML = new String(stringBuilder);
	    			 		// The new current page is rendered even if a swipe had already filled
	    			 		// it, which keeps the tap independent of earlier preloading.
	    			 		WebView wv = controllers.get(actualArticleIndex);
	        		wv.loadDataWithBaseURL("http://www.articles.example/",HTML, "text/html","UTF-8",   null );
	        		
	        		// Keeps the pager showing the same screen the arrow selected.
	        		realViewSwitcher.setCurrentScreen(actualArticleIndex, false);
	        		
	        
	        		currentTextView.setText("Article ("+ (actualArticleIndex+1)+"/"+articleList.size() + ")");
	    			}
	    	    		
	    	    		// Preload the previous page
	    	    		if ((actualArticleIndex-1)>=0) {
	    	    		// Runs after the move, so it renders the article before the new one. It is
	    	    		// skipped once index 0 is reached, because index-1 is then negative.
	    	    		ArticleData art = articleList.get(actualArticleIndex-1);
	    	            
	            		String cleanedCorpstext = art.get_corpstext().toString().replaceAll("(?s)<table (.*?)</table>", "");

	            		StringBuilder stringBuilder2 = new StringBuilder();
	            		stringBuilder2.append("<html><head></head><body align=\"justify\">")
	            		.append("<h3>"+art.get_titre().toString()+"</h3>")
	            		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+ art.get_date().toString() +"&nbsp;&nbsp;"+art.get_source().toString()+"</h4>")
	            		.append("<p style=\"text-align: center;\"> </p>")
	            		.append(art.get_imageM().toString().length() > 0 ?
	            				"<div align=\"center\"><img src=\""+
	            				art.get_imageM().toString() +
	            				"\" style=\"padding:2px;border:1px solid #CCCCCC;\"\">" +
	            				"</div>" : "")
	            		.append(art.get_description().toString()+"<br>")
	            		.append(cleanedCorpstext)
	            		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+"</span>" +"</h4>")
	            		.append("</body></html>");

	            		String HTML2 = new String(stringBuilder2);
	            		WebView wv2 = controllers.get(actualArticleIndex-1);
	            		wv2.loadDataWithBaseURL("http://www.articles.example/",HTML2, "text/html","UTF-8",   null );
	    	    		}
	    	    }
			});
			
			// Steps forward one article. Unlike the left arrow, the index changes before the
			// tracking calls.
			rightArrowBtn.setOnClickListener(new View.OnClickListener() {
	    	    public void onClick(View v) {
	    			// True only when a next article exists. With 5 articles, index 3 moves to 4,
	    			// and index 4 stays put.
	    			if ( (actualArticleIndex <=(articleList.size()-2))) {
	    				
	    				actualArticleIndex+=1;

	    				
	    				// The left-arrow check can only show the left arrow here, since an index
	    				// just incremented is never 0.
	    				if (actualArticleIndex == (articleList.size()-1)) {
	    		        	
	    		        	// Button is hidden again. 
	    			        	rightArrowBtn.setVisibility(View.INVISIBLE);
	    			        }
	    			        else {
	    			        	rightArrowBtn.setVisibility(Button.VISIBLE);
	    			        }
	    			        
	    			        if (actualArticleIndex == 0) {
	    			        	
	    		        	// Button is hidden again. 
	    			        	leftArrowBtn.setVisibility(View.INVISIBLE);
	    			        }
	    			        else {
	    			        	leftArrowBtn.setVisibility(Button.VISIBLE);
	    			        }
	    				
	    				//AT Internet
	    				ATParams atp = new ATParams();
	    		        atp.setPage("Android_Affichage détail article");
	    		        atp.xt_sendTag();
	    		        
	    		        
	    				//Google analytics ANDROID
	    	    		try {
	    	    			mGATracker.trackPageView("/androidDetailArticle");
	    	    			mGATracker.dispatch();
	    	    		} catch (Exception ignored) {
	    	    		}

	    			 			ArticleData art = articleList.get(actualArticleIndex);


	    		        		String cleanedCorpstext = art.get_corpstext().toString().replaceAll("(?s)<table (.*?)</table>", "");
	    		    
	    		        		StringBuilder stringBuilder = new StringBuilder();
	    		        		stringBuilder.append("<html><head></head><body align=\"justify\">")
	    		        		.append("<h3>"+art.get_titre().toString()+"</h3>")
	    		        		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+ art.get_date().toString() +"&nbsp;&nbsp;"+art.get_source().toString()+"</h4>")
	    		        		.append("<p style=\"text-align: center;\"> </p>")
	    		        		.append(art.get_imageM().toString().length() > 0 ?
	    		        				"<div align=\"center\"><img src=\""+
	    		        				art.get_imageM().toString() +
	    		        				"\" style=\"padding:2px;border:1px solid #CCCCCC;\"\">" +
	    		        				"</div>" : "")
	    		        		.append("<br>")
	    		        		.append(art.get_description().toString()+"<br>")
	    		        		.append(cleanedCorpstext)
	    		        		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+"</span>" +"</h4>")
	    		        		.append("</body></html>");
	     
	    		        		String HTML = new String(stringBuilder);
	    		        		WebView wv = controllers.get(actualArticleIndex);
		        		wv.loadDataWithBaseURL("http://www.articles.example/",HTML, "text/html","UTF-8",   null );
		        		// Moves the pager to match, so a later swipe continues from this article.
		        		realViewSwitcher.setCurrentScreen(actualArticleIndex, false);
		        
		        		currentTextView.setText("Article ("+ (actualArticleIndex+1)+"/"+articleList.size() + ")");
	    			}
	    			
	    			// Preload the next page
	    			if (((actualArticleIndex +1)<=(articleList.size() -1))) {
	            		// Renders the article after the current one; skipped when the current
	            		// article is the last.
	            		ArticleData art = articleList.get(actualArticleIndex +1);
	     
	            		String cleanedCorpstext = art.get_corpstext().toString().replaceAll("(?s)<table (.*?)</table>", "");

	            		StringBuilder stringBuilder3 = new StringBuilder();
	            		stringBuilder3.append("<html><head></head><body align=\"justify\">")
	            		.append("<h3>"+art.get_titre().toString()+"</h3>")
	            		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+ art.get_date().toString() +"&nbsp;&nbsp;"+art.get_source().toString()+"</h4>")
	            		.append("<p style=\"text-align: center;\"> </p>")
	            		.append(art.get_imageM().toString().length() > 0 ?
	            				"<div align=\"center\"><img src=\""+
	            				art.get_imageM().toString() +
	            				"\" style=\"padding:2px;border:1px solid #CCCCCC;\"\">" +
	            				"</div>" : "")
	            		.append(art.get_description().toString()+"<br>")
	            		.append(cleanedCorpstext)
	            		.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+"</span>" +"</h4>")
	            		.append("</body></html>");

	            		String HTML3 = new String(stringBuilder3);
	            		WebView wv3 = controllers.get(actualArticleIndex+1);
	            		wv3.loadDataWithBaseURL("http://www.articles.example/",HTML3, "text/html","UTF-8",   null );
	            	
	            	}
	    	    }
			});
			
			
			// One WebView per article is added to the pager and to controllers in the same order,
			// so screen i, controllers.get(i) and articleList.get(i) all refer to the same
			// article. All other views stay blank until a swipe or an arrow tap loads them.
			for(int i = 0; i < articleList.size(); i++)
			{
					WebView wb = new WebView(this);
					// Only the initially shown article is rendered up front
					if (i == actualArticleIndex) {
						ArticleData art = articleList.get(i);

						String cleanedCorpstext = art.get_corpstext().toString().replaceAll("(?s)<table (.*?)</table>", "");
					
						StringBuilder stringBuilder = new StringBuilder();
						stringBuilder.append("<html><head></head><body align=\"justify\">")
						.append("<h3>"+art.get_titre().toString()+"</h3>")
						.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+ art.get_date().toString() +"&nbsp;&nbsp;"+art.get_source().toString()+"</h4>")
						.append("<p style=\"text-align: center;\"> </p>")
						.append(art.get_imageM().toString().length() > 0 ?
								"<div align=\"center\"><img src=\""+
								art.get_imageM().toString() +
								"\" style=\"padding:2px;border:1px solid #CCCCCC;\"\">" +
								"</div>" : "")
						.append("<br>")
						.append(art.get_description().toString()+"<br>")
						.append(cleanedCorpstext)
						.append("<h4><span style=\"color: rgb(51, 153, 204);\">"+"</span>" +"</h4>")
						.append("</body></html>");

		    			String HTML = new String(stringBuilder);
						
						wb.loadDataWithBaseURL("http://www.articles.example/",HTML, "text/html","UTF-8",   null );

				}

				realViewSwitcher.addView(wb);
				controllers.add(wb);
			}

			
			// Shows the starting article. This runs before the switch listener is registered
			// below, so this initial move happens with no switch listener attached.
			realViewSwitcher.setCurrentScreen(actualArticleIndex, false);
	
			// Both scroll callbacks do nothing; page changes are handled through
			// onScreenSwitchListener instead.
			HorizontalPager.ScollEventOccurred scrollDelegate = new HorizontalPager.ScollEventOccurred() {
	        	
	        	@Override
	        	public void didScollToLeft() {
	        	}
	        		
	        	@Override
	        	public void didScollToRight() {
	        	}
	        	
	        };
	        
	        realViewSwitcher.setDelegate(scrollDelegate);
	        // From here on, every settled swipe goes through onScreenSwitchListener, which updates
	        // the index, arrows, label and rendered pages.
	        realViewSwitcher.setOnScreenSwitchListener(onScreenSwitchListener);
	        
	   }


		/** (non-Javadoc)
		 * @see com.google.ads.AdListener#onDismissScreen(com.google.ads.Ad)
		 */
		public void onDismissScreen(Ad arg0) {
			
		}

		/** (non-Javadoc)
		 * @see com.google.ads.AdListener#onFailedToReceiveAd(com.google.ads.Ad, com.google.ads.AdRequest.ErrorCode)
		 */
		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			
		}

		/** (non-Javadoc)
		 * @see com.google.ads.AdListener#onLeaveApplication(com.google.ads.Ad)
		 */
		public void onLeaveApplication(Ad arg0) {
			
		}

		/** (non-Javadoc)
		 * @see com.google.ads.AdListener#onPresentScreen(com.google.ads.Ad)
		 */
		public void onPresentScreen(Ad arg0) {
			
		}

		/** (non-Javadoc)
		 * @see com.google.ads.AdListener#onReceiveAd(com.google.ads.Ad)
		 */
		public void onReceiveAd(Ad ad) {
			
			// Reacts only to ads delivered to this activity's own banner view.
			if (ad == adView) {
				
				
				ATParams atp = new ATParams();
		         atp.setPage("Android_Affichage Publicité");
		         atp.xt_sendTag();
		         
		         
				// Without braces, only removeView depends on the two checks, and addView always
				// runs. Removing the banner first, when the layout has children, lets a repeated
				// ad delivery re-add the same view, since Android refuses to add a view that
				// already has a parent.
				LinearLayout layoutPub = (LinearLayout) findViewById(R.id.bannerLinearLayout);
		    	if (adView != null)
			    	if (layoutPub.getChildCount() > 0)
			    		layoutPub.removeView(adView);
			    	
			    	layoutPub.addView(adView);
			    	
	                LinearLayout layoutPrimcipaleBandeau = (LinearLayout) findViewById(R.id.principalBannerLinearLayout);
	                
	                // The outer banner area is made visible only once an ad has arrived.
	                layoutPrimcipaleBandeau.setVisibility(View.VISIBLE);
	    	}
		}
}
