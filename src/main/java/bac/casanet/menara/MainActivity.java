/*
 * Runs the app's main menu. On creation it sets up tracking, and when a network is up it loads an
 * interstitial ad, registers for push messages and starts the downloads of the ville and formation
 * lists; static getters expose those lists once putVilles and putFormations have stored them. It
 * restores a saved Facebook token, opens the push screen once when a PUSH flag is stored, and
 * records in preferences that the menu is launched until onDestroy clears it. Menu buttons open
 * other screens. Each share button first saves a JPEG capture of the main layout to external
 * storage, then hands that file to Facebook, Twitter or Google+.
 */
package bac.casanet.menara;

import Models.Formation;
import Models.Ville;

import Networks.FormationDownloader;
import Networks.VilleDownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.at.ATParams;
import com.at.ATTag;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gcm.GCMRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements AdListener {
	/**
	 * Shared with SampleUploadListener and shareFailed, which both dismiss it without a null
	 * check, so it must be assigned before postImage starts an upload.
	 */
	public static ProgressDialog progressDialog;

	/**
	 * Background server registration started by registerForPushNotification; onPostExecute sets it
	 * back to null, so onDestroy only cancels a task still in progress.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	private SharedPreferences mPrefs;
	/**
	 * Set in onCreate and read by the static loaders and by onDestroy, so loadVilles and
	 * loadFormations need onCreate to have run first.
	 */
	private static Activity context ;
	/**
	 * PREF_LAUNCHED holds YES while the menu exists and NO after onDestroy; PREF_PUSH holds PUSH
	 * when the push screen is to open on the next creation.
	 */
	private static final String PREF_LAUNCHED = "launch" ;
	private static final String PREF_PUSH = "push" ;
	private static final String PERF_FILENAME = "MSPerfsFile";
	/**
	 * In-memory copy of the launch state: "Launched" from onCreate until onDestroy resets it.
	 */
	public static String launched = "noLaunched";
	/**
	 * Null until putVilles or putFormations is called; the getters return whatever was last
	 * stored.
	 */
	private static ArrayList<Ville> villesObjects ;
	private static ArrayList<Formation> formationsObjects ;
	public  enum stat { success , no_success , no_result } ;
	ImageButton facebookBtn ;
	GoogleAnalyticsTracker mGATracker;
	public static Toast shareSuccessToast;
	private InterstitialAd interstitial = null ;	
	private static String SUBDOMAIN = "SUBDOMAIN_PLACEHOLDER";
    private static String SITEID = "SITE_ID_PLACEHOLDER";
    private static String SUBSITE = "3";
    public static ATTag attag = null;
	
    /**
     * Registered only in registerForPushNotification, for the display-message action, and removed
     * in onDestroy; it reads the message extra of each broadcast it gets.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() { 
    	 @Override 
         public void onReceive(Context context, Intent intent) {
             String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
         }
     };
    
    /**
     * True only when an active network exists and is connected or connecting; no active network
     * gives false.
     */
    public boolean isOnline() { 
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    
    @Override
	protected void onStart() {
		super.onStart();	
		
		// Sent on every start, so returning to the menu from another screen is tagged again.
		ATParams atp = new ATParams();
        atp.setPage("Android_Affichage Menu principal");
        atp.xt_sendTag();
        
		// Any exception from the analytics tracker is caught and dropped, so tracking never stops
		// the menu from starting.
		try{
		mGATracker = GoogleAnalyticsTracker.getInstance();
		mGATracker.startNewSession("UA-XXXXXXX-X", this);
		mGATracker.setCustomVar(1,"androidbaclaunch", "pagemaunch", 2);
		mGATracker.trackPageView("/androidMenuAccueil");
		mGATracker.dispatch();
		}catch(Exception e ){
			
		}
	}
    
    @Override
	protected void onStop() {
    	   
    	ATTag.sendNow();
        super.onStop();
    }
    
	@Override
	protected void onDestroy() {
		// Stops a registration still running so it does not keep working for a destroyed activity.
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		
		// Registered only when the start was online; otherwise there is none to unregister.
		try {
			unregisterReceiver(mHandleMessageReceiver);
		} catch (IllegalArgumentException e) {
		}
		
		// Marks the menu as no longer launched, in memory and in preferences, through the static
		// context set in onCreate.
		launched = "noLaunched";
		mPrefs = context.getSharedPreferences(PERF_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(PREF_LAUNCHED, "NO");
		editor.commit();
		
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Set up here because onStart, which runs after onCreate, sends a tag right away.
		attag = ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);
		
		facebook = new Facebook("FACEBOOK_APP_ID_PLACEHOLDER");
		// Built once and shown by SampleUploadListener after a successful upload.
		shareSuccessToast = Toast.makeText(getApplicationContext(), "é réussi", 4);
		
		mPrefs = getSharedPreferences(PERF_FILENAME, MODE_PRIVATE);
		// Must be set before the online block, because loadVilles and loadFormations read this
		// static field.
		context = this ;
		launched = "Launched";
		
		// Ad, push registration and both downloads start only when online; offline, the ville and
		// formation lists stay null.
		if(isOnline()){
			loadPubInterstitiel();
			registerForPushNotification();
			loadVilles();
			loadFormations();
		}
		
		// Restores the token saved after a Facebook login; a missing token or an expiry of 0
		// leaves the Facebook object as it was built.
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
        if (access_token != null) {
        	facebook.setAccessToken(access_token); 
        }
        if (expires != 0) {
        	facebook.setAccessExpires(expires);
        }
		
        facebookBtn = (ImageButton)findViewById(R.id.imageButton9);
        mPrefs = context.getSharedPreferences(PERF_FILENAME, Context.MODE_PRIVATE);
        
		// The flag is read, then reset to NOPUSH before it is acted on, so each stored PUSH opens
		// the push screen only once.
		String typePush = mPrefs.getString(PREF_PUSH, "NOPUSH");
		
		
		mPrefs = context.getSharedPreferences(PERF_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(PREF_PUSH, "NOPUSH");
		editor.commit();
		
		// Case is ignored: a stored "push" also matches and starts PushViewActivity above the
		// menu; any other value is skipped.
		if(typePush.equalsIgnoreCase("PUSH")){
			editor = mPrefs.edit();
			editor.putString(PREF_LAUNCHED, "YES");
			editor.putString(PREF_PUSH, "NOPUSH");
			editor.commit();
			Intent intent = new Intent(this, PushViewActivity.class);
			startActivity(intent);
		}
		
		// Written on every creation, whether or not the push screen opened.
		editor = mPrefs.edit();
		editor.putString(PREF_LAUNCHED, "YES");
		editor.commit();
	}
	
	/**
	 * Starts an asynchronous download of the ville list, built from the static context set in
	 * onCreate.
	 */
	public static void loadVilles(){
		String strUrl = "http://data.exams.example/villes.xml" ;
		VilleDownloader parser = new VilleDownloader(context);
		parser.execute(strUrl);
	}
	
	public static void loadFormations(){
		String strUrl = "http://data.exams.example/formations.xml" ;
		FormationDownloader parser = new FormationDownloader(context);
		parser.execute(strUrl);
	}
	
	/**
	 * Replaces the stored list; passing null makes getVilles return null again.
	 */
	public static  void putVilles(ArrayList<Ville> _villes){
		villesObjects = _villes ;
	}
	
	public static  void putFormations(ArrayList<Formation> _formations){
		formationsObjects = _formations ;
	}
	
	public static ArrayList<Ville> getVilles(){
		return villesObjects;
	}
	
	public static ArrayList<Formation> getFormations(){
		return formationsObjects;
	}
	
	/**
	 * Set in onCreate; login, token renewal and the upload runner all use this one object.
	 */
	static Facebook facebook;
	
	private void checkNotNull(Object reference, String name) {
    }
	public void registerForPushNotification(){
		checkNotNull(CommonUtilities.SERVER_URL, "SERVER_URL");
        checkNotNull("SENDER_ID_PLACEHOLDER", "SENDER_ID");

        // Make sure the device has the proper dependencies.
        GCMRegistrar.checkDevice(this);

        // Make sure the manifest was properly set.
        GCMRegistrar.checkManifest(this);

        // The receiver is registered before the registration id is checked, so it is in place
        // whichever branch follows.
        registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
        final String regId = GCMRegistrar.getRegistrationId(this);
        // An empty id means GCM has none stored, so registration is requested; otherwise the
        // stored id is sent to the server.
        if (regId.equals("")) {
            GCMRegistrar.register(this, "SENDER_ID_PLACEHOLDER");
        }else{
        	// Both branches start the same task: send the id to the server off the main thread,
        	// and unregister from GCM when the server call returns false.
        	if (GCMRegistrar.isRegisteredOnServer(this)) {
        		final Context activity = this;
        		mRegisterTask = new AsyncTask<Void, Void, Void>() {
        	    	 @Override
        	         protected Void doInBackground(Void... params) {
        	             boolean registered = ServerUtilities.register(activity, regId);
        	             
        	             if (!registered) {
        	                 GCMRegistrar.unregister(activity);
        	             }
        	             return null;
        	         }
        	
        	         @Override
        	         protected void onPostExecute(Void result) {
        	             // Clearing the field tells onDestroy there is nothing left to cancel.
        	             mRegisterTask = null;
        	         }
        	
        	     };
        	     mRegisterTask.execute(null, null, null);
        	}else{
        		final Context activity = this;
        		mRegisterTask = new AsyncTask<Void, Void, Void>() {
        	    	 @Override
        	         protected Void doInBackground(Void... params) {
        	             boolean registered = ServerUtilities.register(activity, regId);
        	             
        	             if (!registered) {
        	                 GCMRegistrar.unregister(activity);
        	             }
        	             return null;
        	         }
        	
        	         @Override
        	         protected void onPostExecute(Void result) {
        	             mRegisterTask = null;
        	         }
        	
        	     };
        	     mRegisterTask.execute(null, null, null);
        	}
        }
       
	}
    
    public void loadPubInterstitiel(){
	 	// Only the first call on each activity instance creates and loads the ad; onReceiveAd
	 	// shows it because this activity is set as its listener.
	 	if (interstitial == null) {
		      interstitial = new InterstitialAd(this, "AD_UNIT_ID_PLACEHOLDER");
		      AdRequest adRequest = new AdRequest();
		      interstitial.loadAd(adRequest);
		      interstitial.setAdListener(this);
		    }
	}
    
    public void getScreen() throws IOException {
    	try{
			// Builds a bitmap from the drawing cache of principalLayout while the cache is on,
			// then turns the cache off again.
			View v = findViewById(R.id.principalLayout);
		    v.setDrawingCacheEnabled(true);
		    v.buildDrawingCache(true);
		    Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
		    v.setDrawingCacheEnabled(false);
		 
		    // Writes test.jpg at the root of external storage at JPEG quality 85, replacing any
		    // earlier capture; postImage, shareTwitter and shareGooglePlus read this same path.
		    String extr = Environment.getExternalStorageDirectory().toString();
		    File f = new File(extr, "test.jpg");
		    OutputStream fOut = new FileOutputStream(f);
		    
		    b.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
		    fOut.flush();
		    fOut.close();
	}catch (Exception e) {
        // Any failure is printed and swallowed, so callers go on even when no file was written.
        e.printStackTrace();
    }
	}
	
    public void postImage(){
    	  String extr = Environment.getExternalStorageDirectory().toString();
		  // Reads back the file getScreen wrote, so getScreen must run before this.
		  Bitmap bi = BitmapFactory.decodeFile(extr + "/test.jpg");
		  // null when the capture could not be written: nothing to upload
		  if (bi == null) {
			  shareFailed();
			  return;
		  }
		 
		  ByteArrayOutputStream baos = new ByteArrayOutputStream();
		  // Re-encodes at quality 100 to get the bytes sent as the picture parameter.
		  bi.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		  byte[] data = baos.toByteArray();
		   
		  Bundle params = new Bundle();
		 
		  // Uses the token stored after login, not the one held by the Facebook object.
		  params.putString("access_token", mPrefs.getString("access_token", null));
		  params.putString("method", "photos.upload");
		  
		  params.putByteArray("picture", data); 
		  params.putString("caption", "Voici une appli Exam Info Mobile que vous pouvez télécharger des Stores ou depuis http://www.apps.example/fr/services/nos-applications-mobile-iphone-et-android.html");
		  
		  AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
		  // The upload runs asynchronously; SampleUploadListener ends it on success and the
		  // BaseRequestListener handlers end it on error, each dismissing progressDialog.
		  mAsyncRunner.request(null, params, "POST", new SampleUploadListener(), null);
	}
	
	public class SampleUploadListener extends BaseRequestListener {

	    public void onComplete(final String response, final Object state) {
	        JSONObject jsonObject;
	        try {
	            // A reply that fails to parse, or has no src field, throws and is treated as a
	            // failed share; only a parsed src counts as success.
	            jsonObject = Util.parseJson(response);

	            final String picURL = jsonObject.getString("src");
	        	progressDialog.dismiss();
	        	shareSuccessToast.show();

	        } catch (JSONException e) {
	        	shareFailed();
	        } catch (FacebookError e) {
	        	shareFailed();
	        }
	    }

	}
	
	/**
	 * Turns each transport error the runner reports into shareFailed after printing it, so a
	 * subclass only needs onComplete.
	 */
	public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	    public void onFacebookError(FacebookError e, final Object state) {
	        e.printStackTrace();
	        shareFailed();
	    }

	    public void onFileNotFoundException(FileNotFoundException e, final Object state) {
	        e.printStackTrace();
	        shareFailed();
	    }

	    public void onIOException(IOException e, final Object state) {
	        e.printStackTrace();
	        shareFailed();
	    }

	    public void onMalformedURLException(MalformedURLException e, final Object state) {
	        e.printStackTrace();
	        shareFailed();
	    }

	}
	
	/** Ends a share that did not go through: the progress dialog closes and the error is shown, from the UI thread. */
	private void shareFailed() {
		runOnUiThread(new Runnable() {
			public void run() {
				progressDialog.dismiss();
				Toast.makeText(MainActivity.this, "Une erreur s'est produite!\nVeuillez réessayer plus tard", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the login result to the Facebook object so the authorize listener in
		// shareFacebook can complete.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	public void onResume() {
		super.onResume();
	    // Lets the Facebook SDK renew the saved access token when it judges that renewal is due.
	    facebook.extendAccessTokenIfNeeded(this, null);
	}
	
	
	public void displayInfosView(View view){
		Intent intent = new Intent(this, InfoActivity.class);
		// The TYPE extra tells the target screen which content to show; the list screen below is
		// opened with ACTUALITES, CONCOURS or CONSEILS.
		intent.putExtra("TYPE", "RESULTAT");
		startActivity(intent);
	}
	
	public void displayFromulaireResultat(View view){
		Intent intent = new Intent(this, MenaraBacActivity.class);
		
		startActivity(intent);
	}
	
	public void displayFormularFormations(View view){
		Intent intent = new Intent(this, FormationFormActivity.class);
		
		startActivity(intent);
	}
	
	public void displayActualitesList(View view){
		Intent intent = new Intent(this, ActualitesListActivity.class);
		intent.putExtra("TYPE", "ACTUALITES");
		startActivity(intent);
	}
	public void displayConcoursList(View view){
		Intent intent = new Intent(this, ActualitesListActivity.class);
		intent.putExtra("TYPE", "CONCOURS");
		startActivity(intent);
	}
	
	public void displayConseilsList(View view){
		Intent intent = new Intent(this, ActualitesListActivity.class);
		intent.putExtra("TYPE", "CONSEILS");
		startActivity(intent);
	}
	
	public void shareFacebook(View view)  {
		// Offline, only a toast is shown and no capture is taken.
		if(isOnline()){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Voulez vous partager cette application sur Facebook ?")
				   .setCancelable(false)
				   .setNegativeButton("Oui", new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
				       // Without a valid session the user logs in first, and the share steps run
				       // only from the login's onComplete; the error and cancel callbacks end it
				       // with nothing shown.
				       if (!facebook.isSessionValid()) {
			           facebook.authorize(MainActivity.this,new String[] {"user_photos,publish_actions,publish_stream"},
			        		   new Facebook.DialogListener() {
		        		   @Override
						   public void onComplete(Bundle values) {
							   // Saving the token lets onCreate restore it later and lets
							   // postImage send it.
							   SharedPreferences.Editor editor = mPrefs.edit();
							   editor.putString("access_token", facebook.getAccessToken());
							   editor.putLong("access_expires", facebook.getAccessExpires());
							   editor.commit();
			                   try {
			                	   // Order matters here: capture the file, show the dialog, then
			                	   // upload, since the upload's listeners dismiss that dialog.
			                	   getScreen();
								   } catch (IOException e) {
									e.printStackTrace();
								   }
							   progressDialog = ProgressDialog.show(MainActivity.this, "", "Partage en cours");
							   postImage();
							   ATParams atp = new ATParams();
							   atp.setPage("Android_Partage Application Facebook");
							   atp.xt_sendTag();
			           }
			
					@Override
					public void onFacebookError(FacebookError error) {}
			
					@Override
					public void onError(DialogError e) {}
			
					@Override
					public void onCancel() {}
				});
				       }else{
			                    try {
			                    	getScreen();
								} catch (IOException e) {
									e.printStackTrace();
								}
			                    progressDialog = ProgressDialog.show(MainActivity.this, "", "Partage en cours");
			                    postImage();
			                    ATParams atp = new ATParams();
			                    atp.setPage("Android_Partage Application Facebook");
			                    atp.xt_sendTag();
					 }
				       }
			 })
				.setPositiveButton("Non", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
				   }
		   });
			
			AlertDialog alert = builder.create();
			alert.show();
			
		} else {
			Toast toast = Toast.makeText(context,
					"Pas de connexion Internet!", 4);
			toast.show();
		}
	}
	
	public void shareTwitter(View view) throws IOException {
		// Captures the screen first, because the tweet attaches the saved test.jpg.
		getScreen();
		String extr = Environment.getExternalStorageDirectory().toString();

		ATParams atp = new ATParams();
        atp.setPage("Android_Partage Application Twitter");
        atp.xt_sendTag();

        
		int result = MSTwitter.tweet(
				this,
				"Exam Info  (iPhone/Android)  ==> http://www.apps.example/fr/services/nos-applications-mobile-iphone-et-android.html",
				extr + "/test.jpg", true);

		// Only a pending result is reported to the user; other results show nothing here.
		if (result == MSTwitter.MST_RESULT_PENDING) {
			Toast toast = Toast.makeText(this, "Pending", Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public void shareGooglePlus(View view) throws IOException {
		
		if(isOnline()){
			getScreen();
			ATParams atp = new ATParams();
	        atp.setPage("Android_Partage Application GooglePlus");
	       	atp.xt_sendTag();
			String extr = Environment.getExternalStorageDirectory().toString();
	
			// The capture is inserted into MediaStore to obtain a content URI that another app can
			// open.
			File f = new File(extr + "/test.jpg");
	
			ContentValues values = new ContentValues(2);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
			Uri contentUri =  getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Voici une appli Exam Info Mobile que vous pouvez télécharger  des Stores ou depuis http://www.apps.example/fr/services/nos-applications-mobile-iphone-et-android.html");
			// setPackage limits the share intent to the Google+ app.
			shareIntent.setPackage("com.google.android.apps.plus");
			
			startActivity(shareIntent);

		}else {
			Toast toast = Toast.makeText(context,
					"Pas de connexion Internet!", 4);
			toast.show();
		}
	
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
		// Only the interstitial loaded by loadPubInterstitiel is shown; any other ad is ignored.
		if(adToShow == interstitial){
			interstitial.show();
		}
	}
	
}
