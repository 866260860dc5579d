package bac.casanet.menara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

	@Test
	public void resultsButtonOpensTheLookupForm() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		withText(activity.findViewById(R.id.principalLayout), "Résultats").performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MenaraBacActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void startOnlineLoadsCitiesAndProgrammes() throws Exception {
		Robolectric.setupActivity(MainActivity.class);

		waitUntil(() -> MainActivity.getVilles() != null && MainActivity.getFormations() != null);
		assertEquals(3, MainActivity.getVilles().size());
		assertEquals("Rabat", MainActivity.getVilles().get(1).getNomVille().toString());
		assertEquals("2", MainActivity.getVilles().get(1).getIdVille().toString());
		assertEquals("Commerce et gestion", MainActivity.getFormations().get(1).getNomFormation().toString());
	}
}
