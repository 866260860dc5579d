/*
 * Checks push messaging: registration on the first start, a later start reporting the id to the
 * push server, a received message opening the push screen once, and a push page whose answer is
 * cut short. The message is delivered by calling onMessage on GCMIntentService directly. The
 * menu's next start then opens PushViewActivity, which loads its page into a WebView as HTML text.
 */
package bac.casanet.menara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.android.gcm.GCMRegistrar;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PushTest extends AppTestBase {

	@Test
	public void firstStartRegistersAndALaterStartTellsThePushServer() throws Exception {
		Robolectric.setupActivity(MainActivity.class);
		// The first start must have stored a non-empty registration id, read back through
		// GCMRegistrar for the application.
		String regId = GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
		assertFalse(regId.isEmpty());

		// The id reaches the server after a later start, so the test starts the menu again and
		// polls the server's registrations for it.
		Robolectric.setupActivity(MainActivity.class);
		waitUntil(() -> server.getRegistrations().contains(regId));
	}

	@Test
	public void aReceivedMessageOpensThePushScreenAtTheNextStartOnly() throws Exception {
		GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
		service.onMessage(service, new Intent().putExtra("message", "Nouveaux résultats"));

		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		Intent push = shadowOf(menu).getNextStartedActivity();
		assertEquals(PushViewActivity.class.getName(), push.getComponent().getClassName());
		// A second start opens nothing, so a message is shown once only.
		assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity());

		PushViewActivity screen = Robolectric.buildActivity(PushViewActivity.class, push).setup().get();
		WebView page = (WebView) screen.findViewById(R.id.webView1);
		// given as text: in a data: URL the '#' of the style would end the page
		waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		// The data given to loadDataWithBaseURL must hold the message text and the link; the
		// link's & appears as &amp;.
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Les résultats de la session normale sont en ligne."));
		assertTrue(html.contains("http://www.exams.example/resultats?session=normale&amp;annee=2012"));
	}

	@Test
	public void aMessageCutShortIsNotShown() throws Exception {
		// Answers are cut short and tasks are held until the screen exists, so the page download
		// runs after setup.
		cutAnswersShort();
		List<Runnable> held = holdTasks();
		PushViewActivity screen = Robolectric.setupActivity(PushViewActivity.class);
		runHeld(held);

		// Neither a page nor an open dialog is left after the cut answer.
		assertNull(shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
