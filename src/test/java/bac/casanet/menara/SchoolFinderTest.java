/*
 * Walks the school finder one hop at a time. The menu starts FormationFormActivity, whose spinners
 * list the loaded cities and programmes; its search starts EcolesListActivity with the chosen ids
 * and a bac flag. The list fetches the matching schools, and a tap starts DetailEcoleActivity with
 * the school's fields as string extras. The detail screen opens the website, a call and
 * EnSavoirPlusActivity, which renders some of those fields as escaped HTML. DETAIL_KEYS and
 * MORE_KEYS name the extras each hop must carry, and ensemDetail is both the expected intent of
 * one hop and the input of the next.
 */
package bac.casanet.menara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The school finder, one screen per test (form, list, detail, "en savoir plus"). Each screen
 * is opened with the intent its caller starts: the caller's test checks that intent, the next test opens
 * the same intent, with the data of the server stand-in (stubs/server-data/ecoles.xml).
 */
public class SchoolFinderTest extends AppTestBase {

	/**
	 * These are the extras the list must pass to the detail screen; assertExtras compares them one
	 * by one.
	 */
	private static final String[] DETAIL_KEYS = { "TITRE_ECOLE", "VILLE_ECOLE", "ADRESSE_ECOLE", "TEL_ECOLE",
			"WEB_ECOLE", "TEMOIGNAGE", "HISTORIQUE", "TELEPHONES_LIST", "FAX", "EMAIL" };
	/**
	 * The subset of extras that the detail screen forwards to the more screen.
	 */
	private static final String[] MORE_KEYS = { "EMAIL", "TELEPHONES_LIST", "FAX", "HISTORIQUE", "TEMOIGNAGE" };

	/** ENSEM as the school list passes it on: it has no Temoignage, and its SiteWeb has no http://. */
	private static Intent ensemDetail() {
		return extras(new Intent(), "TITRE_ECOLE", "Ecole Nationale Supérieure d'Electricité et de Mécanique",
				"VILLE_ECOLE", "Casablanca", "ADRESSE_ECOLE", "Route d'El Jadida, Oasis", "TEL_ECOLE", "0522231560",
				"WEB_ECOLE", "www.ensem.example", "TEMOIGNAGE", "N/D", "HISTORIQUE", "Créée en 1986.",
				"TELEPHONES_LIST", "0522231560", "FAX", "0522231299", "EMAIL", "ensem@ensem.example");
	}

	@Test
	public void formationsButtonOpensFormWhoseSearchOpensTheSchoolList() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The form's spinners are filled from MainActivity's static lists, so the menu's downloads
		// must finish before the form is opened.
		waitUntil(() -> MainActivity.getVilles() != null && MainActivity.getFormations() != null);

		withText(main.findViewById(R.id.principalLayout), "Formations").performClick();
		Intent toForm = shadowOf(main).getNextStartedActivity();
		assertEquals(FormationFormActivity.class.getName(), toForm.getComponent().getClassName());

		FormationFormActivity form = Robolectric.buildActivity(FormationFormActivity.class, toForm).setup().get();
		Spinner villes = form.findViewById(R.id.spinner1);
		Spinner formations = form.findViewById(R.id.spinner2);
		// The items come out in the server's order, and items compares them as strings.
		assertEquals(Arrays.asList("Casablanca", "Rabat", "Marrakech"), items(villes.getAdapter()));
		assertEquals(Arrays.asList("Ingénierie", "Commerce et gestion", "Médecine"), items(formations.getAdapter()));

		villes.setSelection(1); // Rabat, id 2
		formations.setSelection(2); // Médecine, id 3
		((CheckBox) form.findViewById(R.id.checkBox1)).setChecked(true);
		// The search passes the ids as string extras, not the names, and passes the checked box as
		// BAC true.
		form.findViewById(R.id.btnSearch1).performClick();

		Intent toList = shadowOf(form).getNextStartedActivity();
		assertEquals(EcolesListActivity.class.getName(), toList.getComponent().getClassName());
		assertEquals("2", toList.getStringExtra("ID_VILLE"));
		assertEquals("3", toList.getStringExtra("ID_FORM"));
		assertTrue(toList.getBooleanExtra("BAC", false));
	}

	@Test
	public void formOpenedBeforeTheListsHaveLoadedIsEmptyAndSearchDoesNothing() {
		// Opened without the menu's downloads, both spinners have no items, and the search click
		// must start nothing.
		FormationFormActivity form = Robolectric.setupActivity(FormationFormActivity.class);

		assertEquals(0, ((Spinner) form.findViewById(R.id.spinner1)).getAdapter().getCount());
		assertEquals(0, ((Spinner) form.findViewById(R.id.spinner2)).getAdapter().getCount());
		form.findViewById(R.id.btnSearch1).performClick();
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void schoolListShowsTheMatchingSchoolsAndTapOpensTheDetail() throws Exception {
		Intent search = new Intent().putExtra("ID_VILLE", "1").putExtra("ID_FORM", "1").putExtra("BAC", true);
		EcolesListActivity list = Robolectric.buildActivity(EcolesListActivity.class, search).setup().get();
		ListView listView = list.findViewById(R.id.listView1);
		// The adapter arrives after the download. Idling then lets the ListView lay out its rows,
		// so getChildAt can see them.
		waitUntil(() -> listView.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idle();

		List<String> rows = new ArrayList<>();
		// The ENSEM row is found by its abbreviation, so the tap does not depend on row order.
		int ensem = -1;
		for (int i = 0; i < listView.getChildCount(); i++) {
			View row = listView.getChildAt(i);
			String abbreviation = ((TextView) row.findViewById(R.id.atitle)).getText().toString();
			rows.add(abbreviation + " / " + ((TextView) row.findViewById(R.id.aville)).getText());
			if (abbreviation.equals("ENSEM")) {
				ensem = i;
			}
		}
		// ESC (Casablanca, programme 2, no bac) and the other cities' schools are not listed.
		assertEquals(Arrays.asList("EHTP / Casablanca", "ENSEM / Casablanca"), rows);

		// performItemClick takes the row view, its position and its id. The intent it starts is
		// then compared key by key with ensemDetail.
		listView.performItemClick(listView.getChildAt(ensem), ensem, listView.getItemIdAtPosition(ensem));
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		assertEquals(DetailEcoleActivity.class.getName(), toDetail.getComponent().getClassName());
		assertExtras(ensemDetail(), toDetail, DETAIL_KEYS);
	}

	@Test
	public void schoolListOpenedOfflineSaysSoAndShowsTheKeptList() throws Exception {
		// The online test stores the list for city 1, programme 1 and bac. This search uses the
		// same extras so that the stored list is found.
		schoolListShowsTheMatchingSchoolsAndTapOpensTheDetail(); // the list is kept on disk

		setOnline(false);
		Intent search = new Intent().putExtra("ID_VILLE", "1").putExtra("ID_FORM", "1").putExtra("BAC", true);
		EcolesListActivity list = Robolectric.buildActivity(EcolesListActivity.class, search).setup().get();
		ListView listView = list.findViewById(R.id.listView1);
		waitUntil(() -> listView.getAdapter() != null);
		// Offline, the list still has the same two rows, and a toast reports the missing
		// connection.
		assertEquals(2, listView.getAdapter().getCount());
		assertTrue(ShadowToast.showedToast("Pas de connexion Internet!"));
	}

	@Test
	public void schoolDetailShowsTheSchoolAndOpensWebsiteCallAndMore() {
		DetailEcoleActivity detail = Robolectric.buildActivity(DetailEcoleActivity.class, ensemDetail()).setup().get();
		assertEquals("Ecole Nationale Supérieure d'Electricité et de Mécanique", text(detail, R.id.ecoleTitle));
		assertEquals("Casablanca", text(detail, R.id._textView1));
		assertEquals("Route d'El Jadida, Oasis", text(detail, R.id.ecoleAdresse));

		detail.findViewById(R.id.website).performClick();
		Intent web = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.ensem.example", web.getDataString());

		// button5 asks before calling. The call goes out inside a chooser as ACTION_CALL to the
		// tel: URI of the school's number.
		detail.findViewById(R.id.button5).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		withText(confirm.getWindow().getDecorView(), "Oui").performClick(); // the code's negative button
		// Idling lets the dialog's click handler run and start the chooser.
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent call = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0522231560", call.getDataString());

		// The more button must forward the MORE_KEYS values unchanged.
		detail.findViewById(R.id.enSavoirPlusBtn).performClick();
		Intent more = shadowOf(detail).getNextStartedActivity();
		assertEquals(EnSavoirPlusActivity.class.getName(), more.getComponent().getClassName());
		assertExtras(ensemDetail(), more, MORE_KEYS);
	}

	@Test
	public void moreAboutASchoolShowsItsDetailsHtmlEscaped() {
		// The values contain apostrophes, angle brackets and an ampersand so that the escaping can
		// be checked.
		Intent more = extras(new Intent(), "EMAIL", "contact@ehtp.example", "TELEPHONES_LIST",
				"0522230792 / 0522230793", "FAX", "0522230717", "HISTORIQUE",
				"Fondée en 1971, l'école forme des ingénieurs d'Etat.", "TEMOIGNAGE", "Stages <en entreprise> & projets");
		EnSavoirPlusActivity activity = Robolectric.buildActivity(EnSavoirPlusActivity.class, more).setup().get();

		// given as text: in a data: URL the '#' of &#39; would end the page
		String page = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("contact@ehtp.example"));
		assertTrue(page, page.contains("0522230792 / 0522230793"));
		assertTrue(page, page.contains("0522230717"));
		// An apostrophe must come out as &#39;, and <, > and & as &lt;, &gt; and &amp;. The raw
		// tag must not remain.
		assertTrue(page, page.contains("Fondée en 1971, l&#39;école forme des ingénieurs d&#39;Etat."));
		assertTrue(page, page.contains("Stages &lt;en entreprise&gt; &amp; projets"));
		assertFalse(page, page.contains("<en entreprise>"));
	}

	/**
	 * Reads keysAndValues as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
	 * at the last key.
	 */
	private static Intent extras(Intent intent, String... keysAndValues) {
		for (int i = 0; i < keysAndValues.length; i += 2) {
			intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
		}
		return intent;
	}

	/**
	 * The key is the assertion message, so a failure names the extra that differs. A key missing
	 * from both intents compares null with null and passes.
	 */
	private static void assertExtras(Intent expected, Intent actual, String... keys) {
		for (String key : keys) {
			assertEquals(key, expected.getStringExtra(key), actual.getStringExtra(key));
		}
	}

	/**
	 * String.valueOf turns each adapter item into its toString form, and a null item into "null".
	 */
	private static List<String> items(Adapter adapter) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(String.valueOf(adapter.getItem(i)));
		}
		return items;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
