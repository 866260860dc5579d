/*
 * Covers the result lookup from form to result screen. MenaraBacActivity takes a CNE, queries the
 * server and starts ResultatDisplayActivity with a resultType and the name, average and mention as
 * extras. The display screen then chooses which views to show from resultType. Tests hand the
 * display screen either the intent the form started or one built by hand. Other cases cover an
 * empty CNE, an unknown one sent with the keyboard's search action, offline and lost-network
 * lookups that fall back to a stored answer, and sharing the shown result by Facebook or by mail,
 * including failed shares.
 */
package bac.casanet.menara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResultsTest extends AppTestBase {

	/**
	 * Opens a new form, types the CNE into editText1 and presses button2. It returns the form so
	 * callers can read what the form started or showed.
	 */
	private MenaraBacActivity lookUp(String cne) {
		MenaraBacActivity form = Robolectric.setupActivity(MenaraBacActivity.class);
		((EditText) form.findViewById(R.id.editText1)).setText(cne);
		form.findViewById(R.id.button2).performClick();
		return form;
	}

	/**
	 * The answer comes later, so this polls with peekNextStartedActivity, which leaves the intent
	 * in place. It then takes the intent with getNextStartedActivity and checks that it targets
	 * the result screen.
	 */
	private Intent resultOf(String cne) throws Exception {
		MenaraBacActivity form = lookUp(cne);
		waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent intent = shadowOf(form).getNextStartedActivity();
		assertEquals(ResultatDisplayActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void knownCneShowsNameAverageAndMention() throws Exception {
		Intent intent = resultOf("1234567890");
		// resultType 0 is the admitted case: name, average and mention are filled, _textView1 is
		// visible and textView7 stays invisible.
		assertEquals(0, intent.getIntExtra("resultType", -1));

		ResultatDisplayActivity result = Robolectric.buildActivity(ResultatDisplayActivity.class, intent).setup().get();
		assertEquals("Amine Alaoui", text(result, R.id.textView4));
		assertEquals("15.42", text(result, R.id.textView5));
		assertEquals("Bien", text(result, R.id.textView6));
		assertEquals(View.VISIBLE, result.findViewById(R.id._textView1).getVisibility());
		assertEquals(View.INVISIBLE, result.findViewById(R.id.textView7).getVisibility());
	}

	@Test
	public void noteAndMentionChooseTheOtherResultTypes() throws Exception {
		// Each CNE gives another case. 3 shows the mention Rattrapage. 1 shows "pas admis" in
		// textView7 and hides _textView1. 2 says that results are not out yet.
		Intent rattrapage = resultOf("2234567890");
		assertEquals(3, rattrapage.getIntExtra("resultType", -1));
		ResultatDisplayActivity shown = Robolectric.buildActivity(ResultatDisplayActivity.class, rattrapage).setup().get();
		assertEquals("Salma Bennani", text(shown, R.id.textView4));
		assertEquals("Rattrapage", text(shown, R.id.textView6));

		Intent notAdmitted = resultOf("3234567890");
		assertEquals(1, notAdmitted.getIntExtra("resultType", -1));
		shown = Robolectric.buildActivity(ResultatDisplayActivity.class, notAdmitted).setup().get();
		assertEquals(View.VISIBLE, shown.findViewById(R.id.textView7).getVisibility());
		assertTrue(text(shown, R.id.textView7).contains("pas admis"));
		assertEquals(View.INVISIBLE, shown.findViewById(R.id._textView1).getVisibility());

		Intent notYet = resultOf("4234567890");
		assertEquals(2, notYet.getIntExtra("resultType", -1));
		shown = Robolectric.buildActivity(ResultatDisplayActivity.class, notYet).setup().get();
		assertEquals("Les résultats ne sont pas encore disponible !", text(shown, R.id.textView7));
	}

	@Test
	public void emptyCneAsksForItWithoutARequest() {
		// An empty CNE is refused before any request is made: a toast asks for it, no dialog was
		// ever created and nothing starts.
		MenaraBacActivity form = lookUp("");

		assertEquals("Veuillez entrer votre CNE !", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void unknownCneFromTheKeyboardEndsInTheErrorToast() throws Exception {
		MenaraBacActivity form = Robolectric.setupActivity(MenaraBacActivity.class);
		EditText cne = (EditText) form.findViewById(R.id.editText1);
		cne.setText("9999999999");
		// The keyboard's search action must run the same lookup as button2.
		cne.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		// The toast is polled for because the failing answer comes later; no result screen starts.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Une erreur s'est produite!\nVeuillez réessayer plus tard", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void offlineSearchSaysThereIsNoConnection() {
		setOnline(false);
		// Offline, the lookup stops at once with the no-connection toast and never opens a dialog.
		lookUp("1234567890");

		assertEquals("Pas de connexion Internet!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void networkLostBeforeTheLookupRunsSaysSoAndShowsTheKeptResult() throws Exception {
		// The first lookup stores the answer. The second is clicked while online, with its tasks
		// held, and it runs only after the network is off.
		resultOf("1234567890"); // the answer is kept on disk
		List<Runnable> held = holdTasks();
		MenaraBacActivity form = lookUp("1234567890");
		setOnline(false);
		runHeld(held);

		assertTrue(ShadowToast.showedToast("Pas de connexion Internet!"));
		// The stored answer still opens the result screen, with the same name extra as the online
		// lookup.
		Intent intent = shadowOf(form).getNextStartedActivity();
		assertEquals(ResultatDisplayActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Amine Alaoui", intent.getStringExtra("Nom"));
	}

	private ResultatDisplayActivity shownResult() {
		// Builds the admitted-case intent by hand, so the share tests need no lookup.
		Intent intent = new Intent().putExtra("resultType", 0).putExtra("Nom", "Amine Alaoui").putExtra("Note", "15.42")
				.putExtra("Mention", "Bien");
		return Robolectric.buildActivity(ResultatDisplayActivity.class, intent).setup().get();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void facebookButtonSignsInAndUploadsThePicture() throws Exception {
		ResultatDisplayActivity result = shownResult();

		// button2 shares on Facebook. Success shows the toast and leaves a non-empty test.jpg in
		// external storage.
		result.findViewById(R.id.button2).performClick();

		waitUntil(() -> ShadowToast.showedToast("Partage réussi"));
		assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "test.jpg").length() > 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mailButtonSendsThePicture() {
		ResultatDisplayActivity result = shownResult();

		// button3 mails the picture: it starts a chooser that wraps an ACTION_SEND, and the stream
		// of that intent must be a written file.
		result.findViewById(R.id.button3).performClick();

		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		Uri picture = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(picture.getPath()).length() > 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aShareThatFailsClosesItsDialogAndSaysSo() throws Exception {
		String error = "Une erreur s'est produite!\nVeuillez réessayer plus tard";
		File picture = new File(Environment.getExternalStorageDirectory(), "test.jpg");
		// A directory named test.jpg makes the capture fail to write, which drives the first
		// failure path.
		assertTrue(picture.mkdir()); // the capture cannot be written there
		ResultatDisplayActivity result = shownResult();
		result.findViewById(R.id.button2).performClick();
		// Idling the main looper lets the failure run through before the dialog and toast are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ResultatDisplayActivity.progressDialog.isShowing());
		assertEquals(error, ShadowToast.getTextOfLatestToast());

		// the service refuses the upload, then an upload breaks off; the SDK answers from its own thread
		ResultatDisplayActivity.progressDialog = ProgressDialog.show(result, "", "Partage en cours");
		// Each case needs a showing dialog, so a new one is put in the static field before the
		// listener is called through answer.
		answer(() -> result.new SampleUploadListener().onComplete("{\"error_code\":190,\"error_msg\":\"Invalid OAuth access token.\"}", null));
		assertFalse(ResultatDisplayActivity.progressDialog.isShowing());
		assertFalse(ShadowToast.showedToast("Partage réussi"));
		assertEquals(error, ShadowToast.getTextOfLatestToast());

		// The reset makes the last check see the toast from the IOException path, since both paths
		// show the same text.
		ShadowToast.reset();
		ResultatDisplayActivity.progressDialog = ProgressDialog.show(result, "", "Partage en cours");
		answer(() -> result.new SampleUploadListener().onIOException(new IOException("Connection reset"), null));
		assertFalse(ResultatDisplayActivity.progressDialog.isShowing());
		assertEquals(error, ShadowToast.getTextOfLatestToast());
	}
}
