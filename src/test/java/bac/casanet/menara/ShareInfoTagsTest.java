/*
 * Tests the menu's sharing, the info and no-result screens, page tags and the ad banner. Facebook
 * sharing asks a yes or no question, captures the screen to test.jpg and uploads it. It then
 * closes the static MainActivity.progressDialog and shows a toast on success or on failure. The
 * upload listener is also called directly to cover a refused upload and a broken one. Other tests
 * cover Google+ sharing through a MediaStore insert, the header InfoActivity picks for each TYPE
 * extra, the back and menu keys of NoResultActivity, and ATTag hits that are stored offline and
 * later sent in order.
 */
package bac.casanet.menara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.at.ATTag;
import com.google.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app from the main menu, the info and no-result screens, page tags and banners. */
public class ShareInfoTagsTest extends AppTestBase {

	/**
	 * Finds a menu button by its visible label within principalLayout.
	 */
	private static View button(MainActivity menu, String label) {
		return withText(menu.findViewById(R.id.principalLayout), label);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void facebookShareSignsInUploadsTheMenuAndKeepsTheSession() throws Exception {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.imageButton9).performClick();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		// The agreeing answer, Oui, is on the negative button, so that is the button clicked.
		assertEquals("Oui", question.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		// The share ends with a toast, which is polled for, and leaves a non-empty capture file.
		waitUntil(() -> ShadowToast.showedToast("é réussi"));
		assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "test.jpg").length() > 0);

		// A new menu started after the first is finished must still find a valid session in the
		// static facebook field.
		menu.finish();
		Robolectric.setupActivity(MainActivity.class);
		assertTrue(MainActivity.facebook.isSessionValid());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aFailedShareOfTheAppClosesItsDialogAndSaysSo() throws Exception {
		String error = "Une erreur s'est produite!\nVeuillez réessayer plus tard";
		assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "test.jpg").mkdir()); // no capture there
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.imageButton9).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling lets the failed capture run through before the dialog and toast are checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(MainActivity.progressDialog.isShowing());
		assertEquals(error, ShadowToast.getTextOfLatestToast());

		// the service refuses the upload, then an upload breaks off
		MainActivity.progressDialog = ProgressDialog.show(menu, "", "Partage en cours");
		// An error payload passed to onComplete must count as a failure: the dialog closes, no
		// success toast appears and the error toast shows.
		answer(() -> menu.new SampleUploadListener().onComplete("{\"error_code\":190,\"error_msg\":\"Invalid OAuth access token.\"}", null));
		assertFalse(MainActivity.progressDialog.isShowing());
		assertFalse(ShadowToast.showedToast("é réussi"));
		assertEquals(error, ShadowToast.getTextOfLatestToast());

		MainActivity.progressDialog = ProgressDialog.show(menu, "", "Partage en cours");
		answer(() -> menu.new SampleUploadListener().onIOException(new IOException("Connection reset"), null));
		// The IOException path must close the dialog too; its toast is not checked here.
		assertFalse(MainActivity.progressDialog.isShowing());
	}

	@Test
	public void twitterShareStaysPending() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		button(menu, "Twitter").performClick();
		// The Twitter button only shows a Pending toast.
		assertEquals("Pending", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void googlePlusShareSendsTheMenuPicture() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		button(menu, "Google+").performClick();

		Intent share = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share targets the Google+ package and streams a MediaStore image URI. The last
		// insert into the content resolver must point to a non-empty file.
		assertEquals("com.google.android.apps.plus", share.getPackage());
		Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
		List<org.robolectric.shadows.ShadowContentResolver.InsertStatement> inserts = shadowOf(menu.getContentResolver())
				.getInsertStatements();
		ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
		assertTrue(picture.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		assertTrue(new File(values.getAsString(MediaStore.Images.Media.DATA)).length() > 0);
	}

	@Test
	public void offlineSharesSayThereIsNoConnection() {
		setOnline(false);
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);

		// Facebook and Google+ both check the connection first. The toasts are reset between the
		// two checks, and no activity starts.
		menu.findViewById(R.id.imageButton9).performClick();
		assertEquals("Pas de connexion Internet!", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		button(menu, "Google+").performClick();
		assertEquals("Pas de connexion Internet!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	/**
	 * Opens InfoActivity with a TYPE extra, which is left out when the argument is null. It
	 * returns the resource id the header's background was created from.
	 */
	private static int header(String type) {
		Intent intent = new Intent();
		if (type != null) {
			intent.putExtra("TYPE", type);
		}
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		return shadowOf(info.findViewById(R.id.include2).getBackground()).getCreatedFromResId();
	}

	@Test
	public void infoScreenColoursItsHeaderForTheSection() {
		// Each section gets its own header drawable; RESULTAT and a missing TYPE both give the
		// default header.
		assertEquals(R.drawable.header, header("RESULTAT"));
		assertEquals(R.drawable.headerorangefonce, header("ACTUALITE"));
		assertEquals(R.drawable.headerorange, header("CONCOURS"));
		assertEquals(R.drawable.headerbleu, header("CONSEILS"));
		assertEquals(R.drawable.headervert, header("FORMATION"));
		assertEquals(R.drawable.header, header(null));
	}

	@Test
	public void noResultScreenOpensInfoAndKeepsBackForItself() {
		NoResultActivity noResult = Robolectric.setupActivity(NoResultActivity.class);

		noResult.findViewById(R.id.button1).performClick();
		assertEquals(InfoActivity.class.getName(), shadowOf(noResult).getNextStartedActivity().getComponent().getClassName());

		// The back key is consumed: it returns true and moves the task to the back without
		// finishing. The menu key is consumed too.
		assertTrue(noResult.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(noResult).isTaskMovedToBack());
		assertFalse(noResult.isFinishing());
		assertTrue(noResult.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
	}

	@Test
	public void pageTagsAreKeptOfflineAndReplayedOldestFirst() throws Exception {
		setOnline(false);
		// Two page views made offline, from the form and from the no-result screen, must leave two
		// stored hits.
		Robolectric.buildActivity(MenaraBacActivity.class).setup().stop();
		Robolectric.buildActivity(NoResultActivity.class).setup();
		// attag is read from MenaraBacActivity's static field, and the poll watches that tag's
		// offline count.
		ATTag tag = MenaraBacActivity.attag;
		waitUntil(() -> tag.getNbHitsOffline() == 2);

		setOnline(true);
		// Hits are counted from the size before sending, so hits from earlier in the run do not
		// shift the indices.
		int before = server.getHits().size();
		ATTag.sendNow();
		// After sendNow, the offline store must empty and exactly two new hits must reach the
		// server.
		waitUntil(() -> tag.getNbHitsOffline() == 0 && server.getHits().size() == before + 2);
		List<String> hits = server.getHits();
		// The form's hit comes first, with its page name URL-encoded and marked cn=offline.
		assertTrue(hits.get(before).contains("p=Android_Affichage+formulaire+recherche+r%C3%A9sultat"));
		assertTrue(hits.get(before + 1).contains("p=Android_Affichage+Page+No+Result"));
		assertTrue(hits.get(before).contains("cn=offline"));
	}

	@Test
	public void bannerShowsWhenAnAdArrives() {
		MenaraBacActivity form = Robolectric.setupActivity(MenaraBacActivity.class);
		// Idling lets the ad arrive; the banner row then shows, with an AdView as its first child.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals(View.VISIBLE, form.findViewById(R.id.principalBannerLinearLayout).getVisibility());
		LinearLayout banner = (LinearLayout) form.findViewById(R.id.bannerLinearLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}
}
