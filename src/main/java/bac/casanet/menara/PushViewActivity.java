package bac.casanet.menara;

import Networks.MessagePushDownloader;

import Parsers.PushParser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shows the push message screen. The message XML is downloaded and handed to the WebView by
 * MessagePushDownloader.
 */
public class PushViewActivity extends Activity 
{
	private WebView webView;
	
	private MessagePushDownloader messagePushDownloader;
	private AdView adView ;
	
	/**Objets Google Analytics*/
	GoogleAnalyticsTracker  mGATracker ;	

	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Any exception from the analytics calls is caught, so a failure there never stops
		// onStart.
		try
		{
			/****** Google analytics  ****/
			mGATracker = GoogleAnalyticsTracker.getInstance();
			mGATracker.trackPageView( "/androidPushInfoDispayed" );
		    mGATracker.dispatch();
		}
		catch (Exception e) {}
		
	}
	
	
 	protected void onStop() {
 		super.onStop();
 	}
	
	private PushParser parser ;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_view);

		RelativeLayout rl = (RelativeLayout)findViewById(R.id.include2);
		rl.setBackgroundResource(R.drawable.header);
		
		
		TextView textview = (TextView)findViewById(R.id.textView1);
		textview.setText("Nouveauté");
		
		parser = new PushParser();
		webView = (WebView)findViewById(R.id.webView1);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// A transparent background lets the layout background show through the page.
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		
		String urlString = CommonUtilities.PUSH_MESSAGE_URL;
		
		// The URL is passed both to the constructor and to execute. The task starts its work off
		// the UI thread.
		messagePushDownloader = new MessagePushDownloader(urlString, parser, webView, PushViewActivity.this);
		messagePushDownloader.execute(urlString);
		
	}
	
	/**
	 * Public with a View parameter so it can be used as an XML onClick handler. It tells
	 * InfoActivity that the request came from the result flow.
	 */
	public void displayInfosView(View view) {
		Intent intent = new Intent(PushViewActivity.this, InfoActivity.class);
		intent.putExtra("TYPE", "RESULTAT");
		startActivity(intent); 
	}
	

	/**
	 * verifier la connectivité internet
	 * @return {@code true} si la connectivité existe.
	 */
	public boolean isConnectedToInternet(){
		ConnectivityManager connect = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);  

		// Returns false when there is no active network, and also when that network is neither
		// connected nor connecting.
		if( connect.getActiveNetworkInfo() == null ||   !connect.getActiveNetworkInfo().isConnectedOrConnecting()  ){
		
			return false ;
		}
		
		return true ;
	}
	
	/**Lecture de l'InputStream renvoyé par le serveur**/
	public String readStream(InputStream in) throws IOException
	{
		// The stream is decoded as UTF-8. A read error is passed on rather than caught, so that
		// a text cut short is not taken for the whole; the stream is closed either way.
		BufferedReader r = new BufferedReader(new InputStreamReader(in,"utf-8"));
		
		StringBuilder total = new StringBuilder();
		String line;
		
		try
		{
			while((line = r.readLine()) != null)
			{
				// readLine strips line terminators, so each line gets its break back.
				total.append(line).append('\n');
			}
		} finally {r.close();}
		
		return total.toString();
	}
	
}
