/*
 * Drives the main menu through Robolectric: a tap on the results entry, the online start that
 * fills the city and programme lists, a start whose downloads run after the network is gone, and a
 * start whose city answer is cut short. The lists are read through static getters on MainActivity,
 * so they carry over from one start to the next. Tests that need stored lists first run the online
 * test, then clear the static lists so that whatever is read afterwards comes from the later
 * start.
 */
package bac.casanet.menara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	@Test
	public void resultsButtonOpensTheLookupForm() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		// The button is found by its label inside principalLayout, not by id; its click must start
		// the lookup form, read back as the next started intent.
		withText(activity.findViewById(R.id.principalLayout), "Résultats").performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MenaraBacActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void startOnlineLoadsCitiesAndProgrammes() throws Exception {
		Robolectric.setupActivity(MainActivity.class);

		// The lists are filled after setup returns, so the test polls until both are set before it
		// checks them.
		waitUntil(() -> MainActivity.getVilles() != null && MainActivity.getFormations() != null);
		assertEquals(3, MainActivity.getVilles().size());
		assertEquals("Rabat", MainActivity.getVilles().get(1).getNomVille().toString());
		assertEquals("2", MainActivity.getVilles().get(1).getIdVille().toString());
		assertEquals("Commerce et gestion", MainActivity.getFormations().get(1).getNomFormation().toString());
	}

	/** Starts the menu online, as the earlier start did, and runs its start-up downloads once the network is gone. */
	private static void startAndLoseTheNetwork() throws Exception {
		// Both static lists are cleared first, so any list seen afterwards was set by this start.
		MainActivity.putVilles(null);
		MainActivity.putFormations(null);
		// Tasks are held while the menu starts online and are run only after the network is off,
		// so the downloads begin offline.
		List<Runnable> held = holdTasks();
		Robolectric.setupActivity(MainActivity.class);
		setOnline(false);
		runHeld(held);
	}

	@Test
	public void networkLostBeforeTheStartDownloadsRunGivesTheKeptListsAndSaysSo() throws Exception {
		startOnlineLoadsCitiesAndProgrammes(); // the lists are kept on disk

		startAndLoseTheNetwork();
		assertTrue(ShadowToast.showedToast("Pas de connexion Internet!"));
		assertEquals("Rabat", MainActivity.getVilles().get(1).getNomVille().toString());
		assertEquals("Commerce et gestion", MainActivity.getFormations().get(1).getNomFormation().toString());
	}

	@Test
	public void aCityListCutShortIsNeitherShownNorKept() throws Exception {
		startOnlineLoadsCitiesAndProgrammes();

		// Only the city list is cleared, so a null city list afterwards can come only from the
		// cut-short answer.
		MainActivity.putVilles(null);
		cutAnswersShort();
		List<Runnable> held = holdTasks();
		Robolectric.setupActivity(MainActivity.class);
		runHeld(held);
		assertNull(MainActivity.getVilles());

		// A later offline start still finds three cities, so the cut answer did not replace the
		// stored list.
		startAndLoseTheNetwork();
		assertEquals(3, MainActivity.getVilles().size());
	}
}
