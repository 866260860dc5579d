/*
 * Shows a baccalaureate result passed in the launching Intent and lets the user share a screenshot
 * of it, either by a Facebook photo upload or through a send intent. onCreate reads "resultType"
 * and the result extras to fill the text views, restores a saved Facebook token from this
 * activity's preferences, requests a banner ad when online and wires the two share buttons. Both
 * buttons first call getScreen, which writes the result layout to test.jpg on external storage.
 * The Facebook path then shows the static progressDialog and calls postImage, whose asynchronous
 * reply reaches SampleUploadListener or shareFailed, and either one closes that dialog.
 */
package bac.casanet.menara;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;

import org.json.JSONException;

/**
 * The activity is its own AdListener, so the banner callbacks at the end of the class run for the
 * AdView that loadPub registers.
 */
public class ResultatDisplayActivity extends Activity implements AdListener {

	Facebook facebook;
	Button facebookBtn;
	Button mailBtn;
	/**
	 * Static and shared: the click handlers create it before each upload, and the upload listener
	 * or shareFailed dismisses it, so every ending of an upload has to close it.
	 */
	public static ProgressDialog progressDialog;
	public static Toast shareSuccessToast;
	private TextView nom, moyenne, mention, nomTV, noteTV, mentionTV;
	private String link;
	GoogleAnalyticsTracker mGATracker;
	private static boolean diplaySponsor = false;
	private SharedPreferences mPrefs;
	/**
	 * Set in onCreate and used as the Context for the toasts in onStart and in the mail handler.
	 */
	private static ResultatDisplayActivity thisContext;
	private boolean hasConnexionChecked;
	private static String SUBDOMAIN = "YOUR_AT_SUBDOMAIN";
	private static String SITEID = "YOUR_AT_SITE_ID";
	private static String SUBSITE = "3";
	
	public static ATTag attag = null;
	
	/**
	 * True only when an active network exists and is connected or connecting; with no active
	 * network the result is false.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		return (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting());
	}

	@Override
	public void onRestart() {
		super.onRestart();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so that an authorize call started by the Facebook button can finish
		// and run its DialogListener.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Runs each time the activity becomes visible: a page tag is always sent, while the
		// analytics page view is sent only when online and a toast is shown otherwise.
		ATParams atp = new ATParams();
		atp.setPage("Android_Affichage formulaire recherche r\u00e9sultat");
		atp.xt_sendTag();
		
		if(isOnline()){
			try {
				// GoogleAnalytics ***
				mGATracker.trackPageView("/androidResultatPage");
				mGATracker.dispatch();
				// GoogleAnalytics ***
			} catch (Exception e) {
			}
		}else{
			Toast toast = Toast.makeText(thisContext, "Pas de connexion Internet!", 4);
			toast.show();
		}
	}
	
	@Override
	protected void onStop() {
		// Asks ATTag to send its pending tags before the activity stops; onCreate set the tag to
		// OfflineModeRequired.
		ATTag.sendNow();
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lets the SDK renew the stored token on every resume, when it judges renewal is needed.
		facebook.extendAccessTokenIfNeeded(this, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisContext = this;
		setContentView(R.layout.resultdisplay);
		
		// Initialised on every onCreate with the class constants and kept in the public static
		// attag.
		attag = ATTag.init(this, SUBDOMAIN, SITEID, SUBSITE);
		attag.setOfflineMode(ATTag.OfflineMode.OfflineModeRequired);

		TextView headerTV = (TextView) findViewById(R.id.textView1);
		headerTV.setText("Résultats du Bac ");

		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

		shareSuccessToast = Toast.makeText(getApplicationContext(), "Partage réussi",
				4);

		// These preferences belong to this activity, and the token and expiry saved in the
		// authorize callback are read back here. A null token or a zero expiry means nothing was
		// stored, so the matching setter is skipped.
		mPrefs = getPreferences(MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if (access_token != null) {
			facebook.setAccessToken(access_token);

		}
		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}

		// The banner is only requested when online; offline, no AdView is created.
		if(isOnline()){
			loadPub();
		}


		facebookBtn = (Button) findViewById(R.id.button2);
		
		// After tracking the click, an invalid session first goes through authorize and shares
		// only from its onComplete, while a valid session shares straight away. The error and
		// cancel callbacks are empty, so no capture, dialog or upload happens on those paths.
		facebookBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// GoogleAnalytics ***
						mGATracker = GoogleAnalyticsTracker.getInstance();
						mGATracker.startNewSession("YOUR_GA_TRACKING_ID",
								ResultatDisplayActivity.this);
						mGATracker.setCustomVar(1, "androidbaclaunch",
								"pagemaunch", 2);
						mGATracker.trackPageView("/androidPartageFacebook");
						mGATracker.dispatch();
						// GoogleAnalytics ***
					} catch (Exception e) {
					}

					if (!facebook.isSessionValid()) {

						facebook.authorize(ResultatDisplayActivity.this,
								new String[] { "user_photos,publish_actions,publish_stream" },
								new Facebook.DialogListener() {
									@Override
									public void onComplete(Bundle values) {

										// The token must be committed before postImage runs,
										// because postImage reads the access_token parameter from
										// mPrefs rather than from the Facebook object.
										SharedPreferences.Editor editor = mPrefs.edit();
										editor.putString("access_token",
												facebook.getAccessToken());
										editor.putLong("access_expires",
												facebook.getAccessExpires());
										editor.commit();

										try {
											// The progress dialog is shown before the upload starts;
											// the upload runs on another thread and its reply
											// dismisses the dialog.
											getScreen();
										} catch (IOException e) {
											e.printStackTrace();
										}

										// The dialog appears after the capture is written, and it
										// stays up until the upload listener or shareFailed
										// dismisses it.
										progressDialog = ProgressDialog
												.show(ResultatDisplayActivity.this,
														"", "Partage en cours");
										postImage();

									}

									@Override
									public void onFacebookError(
											FacebookError error) {

									}

									@Override
									public void onError(DialogError e) {
									}

									@Override
									public void onCancel() {
									}
								});
					} else {

						// A valid session skips login; postImage then uses the token saved in
						// mPrefs by an earlier authorize.
						try {
							getScreen();
						} catch (IOException e) {
							e.printStackTrace();
						}
						progressDialog = ProgressDialog.show(
								ResultatDisplayActivity.this, "",
								"Partage en cours");
						postImage();
					}

				}
		});

		mailBtn = (Button) findViewById(R.id.button3);

		// Writes the same capture, then offers an ACTION_SEND chooser with a subject and test.jpg
		// attached as EXTRA_STREAM. When no activity can handle the intent, a toast is shown
		// instead.
		mailBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					// GoogleAnalytics ***
					mGATracker = GoogleAnalyticsTracker.getInstance();

					mGATracker.startNewSession("YOUR_GA_TRACKING_ID",
							ResultatDisplayActivity.this);
					mGATracker.setCustomVar(1, "androidbaclaunch",
							"pagemaunch", 2);
					mGATracker.trackPageView("/androidPartageMail");
					mGATracker.dispatch();
					// GoogleAnalytics ***
				} catch (Exception e) {
				}

				try {

					getScreen();
				} catch (IOException e) {

					e.printStackTrace();
				}

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_EMAIL, "");
				i.putExtra(Intent.EXTRA_SUBJECT,
						"Voici mon score au Bac");
				i.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "test.jpg")));
				try {
					startActivity(Intent.createChooser(i,
							"Send mail..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(ResultatDisplayActivity.thisContext,
							"Vous n'avez pas de client mail installé.",Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// The three labels start hidden, and only result types 0 and 3 make them visible.
		nom = (TextView) findViewById(R.id._textView1);
		nom.setVisibility(View.INVISIBLE);

		moyenne = (TextView) findViewById(R.id.textView2);
		moyenne.setVisibility(View.INVISIBLE);

		mention = (TextView) findViewById(R.id.textView3);
		mention.setVisibility(View.INVISIBLE);

		Intent intent = getIntent();

		// A missing extra yields -1, which matches no branch, so the labels stay hidden and
		// textView7 keeps its layout state.
		int type = intent.getIntExtra("resultType", -1);

		// Types 0 and 3 are handled the same way: name, grade and mention come from the extras. A
		// mention equal to "R" in either case is shown as "Rattrapage" with diplaySponsor false,
		// and any other mention sets it true.
		if (type == 0) {
			TextView tv7 = (TextView) findViewById(R.id.textView7);
			tv7.setVisibility(View.INVISIBLE);
			String nom_ = intent.getExtras().getString("Nom");
			String note_ = intent.getExtras().getString("Note");
			String mention_ = intent.getExtras().getString("Mention");

			nomTV = (TextView) findViewById(R.id.textView4);
			noteTV = (TextView) findViewById(R.id.textView5);
			mentionTV = (TextView) findViewById(R.id.textView6);

			this.nomTV.setText(nom_);
			this.noteTV.setText(note_);
			this.mentionTV.setText(mention_);
			this.nom.setVisibility(View.VISIBLE);
			this.moyenne.setVisibility(View.VISIBLE);
			this.mention.setVisibility(View.VISIBLE);

			if (mention_.equalsIgnoreCase("R")) {
				this.mentionTV.setText("Rattrapage");
				diplaySponsor = false;
			} else {
				diplaySponsor = true;
			}
		}
		
		else if (type == 1) {
			nom.setVisibility(View.INVISIBLE);
			moyenne.setVisibility(View.INVISIBLE);
			mention.setVisibility(View.INVISIBLE);
			TextView nonAdmis = (TextView) findViewById(R.id.textView7);
			nonAdmis.setVisibility(View.VISIBLE);
		}
		
		else if (type == 2) {
			nom.setVisibility(View.INVISIBLE);
			moyenne.setVisibility(View.INVISIBLE);
			mention.setVisibility(View.INVISIBLE);
			TextView nonpdispo = (TextView) findViewById(R.id.textView7);
			nonpdispo.setText("Les résultats ne sont pas encore disponible !");

			nonpdispo.setVisibility(View.VISIBLE);
		} else if (type == 3) {

			TextView tv7 = (TextView) findViewById(R.id.textView7);
			tv7.setVisibility(View.INVISIBLE);
			String nom_ = intent.getExtras().getString("Nom");
			String note_ = intent.getExtras().getString("Note");
			String mention_ = intent.getExtras().getString("Mention");

			nomTV = (TextView) findViewById(R.id.textView4);
			noteTV = (TextView) findViewById(R.id.textView5);
			mentionTV = (TextView) findViewById(R.id.textView6);

			this.nomTV.setText(nom_);
			this.noteTV.setText(note_);
			this.mentionTV.setText(mention_);
			this.nom.setVisibility(View.VISIBLE);
			this.moyenne.setVisibility(View.VISIBLE);
			this.mention.setVisibility(View.VISIBLE);
			if (mention_.equalsIgnoreCase("R")) {
				this.mentionTV.setText("Rattrapage");
				diplaySponsor = false;
			} else {
				diplaySponsor = true;
			}

		}
		hasConnexionChecked = false;

		// Each onCreate starts a new analytics session with the same custom variable before
		// logging the result page; any tracker exception is swallowed so the screen still opens.
		try {
			// GoogleAnalytics ***
			mGATracker = GoogleAnalyticsTracker.getInstance();
			mGATracker.startNewSession("YOUR_GA_TRACKING_ID", this);
			mGATracker.setCustomVar(1, "androidbaclaunch", "pagemaunch", 2);

			mGATracker.trackPageView("/androidPageResultDisplay");
			mGATracker.dispatch();
			// GoogleAnalytics ***
		} catch (Exception e) {
		}
	}

	/**
	 * Its signature matches a layout onClick handler. It opens InfoActivity with TYPE set to
	 * "RESULTAT".
	 */
	public void displayInfosView(View view) {
		Intent intent = new Intent(this, InfoActivity.class);
		intent.putExtra("TYPE", "RESULTAT");
		startActivity(intent);
	}

	/**
	 * The AdView is created and registered only once, while every call sends a fresh AdRequest.
	 * The view is not placed in the layout until onReceiveAd runs.
	 */
	public void loadPub() {

		if (adView == null) {
			adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			adView.setAdListener(this);
		}

		AdRequest adRequest = new AdRequest();

		adView.loadAd(adRequest);
	}
	
	private AdView adView;
	
	/**
	 * Reads the capture back from test.jpg, encodes it again as JPEG at quality 100 (the file was
	 * written at 85) and posts the bytes as "picture" with method "photos.upload" and the stored
	 * token. The request goes through AsyncFacebookRunner with a null path, and
	 * SampleUploadListener handles the reply.
	 */
	public void postImage() {

		// decodeFile returns null when the capture could not be written: nothing to upload.
		Bitmap bi = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "test.jpg").getPath());
		if (bi == null) {
			shareFailed();
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bi.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] data = baos.toByteArray();

		Bundle params = new Bundle();
		params.putString("access_token", mPrefs.getString("access_token", null));
		params.putString("method", "photos.upload");
		params.putByteArray("picture", data);

		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
		mAsyncRunner.request(null, params, "POST", new SampleUploadListener(),
				null);

	}
	
	/**
	 * On success it closes the progress dialog and shows the shared success toast; a reply that
	 * fails to parse, or that lacks "src", goes to shareFailed.
	 */
	public class SampleUploadListener extends BaseRequestListener {

		@Override
		public void onComplete(String response, Object state) {
			try {
				// The parsed "src" value is not kept; the call only makes a JSON or Facebook error
				// surface, so that success is shown only for a photo the service took.
				Util.parseJson(response).getString("src");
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
	 * Each transport or API error prints its trace and ends the share through shareFailed, so
	 * subclasses only need to supply onComplete.
	 */
	public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

		public void onFacebookError(FacebookError e, final Object state) {
			e.printStackTrace();
			shareFailed();
		}

		public void onFileNotFoundException(FileNotFoundException e,
				final Object state) {
			e.printStackTrace();
			shareFailed();
		}

		public void onIOException(IOException e, final Object state) {
			e.printStackTrace();
			shareFailed();
		}

		public void onMalformedURLException(MalformedURLException e,
				final Object state) {
			e.printStackTrace();
			shareFailed();
		}

	}

	/**
	 * Ends a share that did not go through: the progress dialog closes and the error is shown,
	 * from the UI thread.
	 */
	private void shareFailed() {
		runOnUiThread(new Runnable() {
			public void run() {
				progressDialog.dismiss();
				Toast.makeText(ResultatDisplayActivity.this,
						"Une erreur s'est produite!\nVeuillez réessayer plus tard", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Draws resultLinearLayout through its drawing cache and saves it as a JPEG at quality 85.
	 * Every exception is caught here, so callers go on even when no file was written, and
	 * postImage then finds no bitmap.
	 */
	public void getScreen() throws IOException {

		try {
			// create a bitmap screen capture

			View v = findViewById(R.id.resultLinearLayout);
			v.setDrawingCacheEnabled(true);
			v.buildDrawingCache(true);
			// The bitmap is copied before the cache is disabled, because disabling it drops the
			// cached bitmap that getDrawingCache returned.
			Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
			v.setDrawingCacheEnabled(false);

			OutputStream fOut = null;
			
			// The capture is written under the external storage directory as test.jpg, where
			// postImage and the mail intent read it.
			String path = Environment.getExternalStorageDirectory().toString();

			File file = new File(path, "test.jpg");

			fOut = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
			fOut.flush();
			fOut.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}
	
	public void onFacebookError(FacebookError e, final Object state) {
	}

	
	public enum stat {
		success, no_success, no_result
	}
	
	public void onDismissScreen(Ad arg0) {
		
	}
	
	/**
	 * A failed request leaves the banner container as the layout defines it, and no retry is made.
	 */
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}
	
	public void onLeaveApplication(Ad arg0) {
		
	}
	
	public void onPresentScreen(Ad arg0) {
		
	}
	
	@Override
	public void onReceiveAd(Ad arg0) {
	   // Only the activity's own AdView is handled: it sends a banner tag, then detaches adView
	   // whenever the layout has children before adding it again. On a second received ad, for
	   // example, the layout holds adView as its one child, so it is removed and re-added instead
	   // of being added twice. The outer banner container is then made visible.
	   if (arg0 == adView) {
		   ATParams atp = new ATParams();
			atp.setPage("Android_Affichage Bannière Publicitaire");
			atp.xt_sendTag();
		   
		   LinearLayout layout = (LinearLayout) findViewById(R.id.bannerLinearLayout);

			
	       if ((adView != null) && (layout.getChildCount() > 0)) {
	           layout.removeView(adView);
	       }
	       layout.addView(adView);
	       ((LinearLayout)findViewById(R.id.principalBannerLinearLayout)).setVisibility(View.VISIBLE);
	   }
}

}
