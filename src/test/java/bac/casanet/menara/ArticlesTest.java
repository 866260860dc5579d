/*
 * Drives the article screens through Robolectric against the local server set up by AppTestBase.
 * Each test opens ActualitesListActivity with a TYPE extra and waits for the downloaded rows. It
 * then checks the header, texts, colours, the error toast, or the DescriptionActivity that a
 * tapped row starts. To reach the error and offline paths, feed files in the server's data folder
 * are changed, moved away or served cut short, and file changes are undone in finally blocks.
 * Paging is checked both with the arrow buttons and with swipes dispatched to the HorizontalPager.
 */
package bac.casanet.menara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.function.UnaryOperator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The article lists, the article pages and the offline use of the feeds, started as a user starts them. */
public class ArticlesTest extends AppTestBase {

	@Test
	public void concoursListShowsOrangeHeaderAndDownloadedRows() throws Exception {
		ActualitesListActivity list = openList("CONCOURS");
		assertEquals("Concours", ((TextView) list.findViewById(R.id.textView1)).getText().toString());
		// getCreatedFromResId tells which drawable resource the header's background was made from.
		assertEquals(R.drawable.headerorange,
				shadowOf(list.findViewById(R.id.include2).getBackground()).getCreatedFromResId());

		// The CONCOURS feed gives three rows, and waitForRows also needs them laid out as
		// children.
		ListView rows = waitForRows(list, 3);
		String[] titles = { "Concours d'accès aux écoles d'ingénieurs", "Concours des facultés de médecine", "Concours des écoles de commerce" };
		String[] dates = { "12/06/2012", "14/06/2012", "15/06/2012" };
		for (int i = 0; i < 3; i++) {
			TextView title = rows.getChildAt(i).findViewById(R.id.atitle);
			assertEquals(titles[i], title.getText().toString());
			assertEquals(Color.parseColor("#EBA500"), title.getCurrentTextColor());
			assertEquals(dates[i], text(rows.getChildAt(i), R.id.dateArticle));
		}
		// 148 characters in concour.xml: cut to 125 + "..."; the second one (47) is shown whole.
		assertEquals("Le concours commun d'accès aux écoles nationales d'ingénieurs aura lieu en juillet dans "
				+ "plusieurs villes du pays, pour les ba...", text(rows.getChildAt(0), R.id.adescription));
		assertEquals("Les épreuves écrites auront lieu le 22 juillet.", text(rows.getChildAt(1), R.id.adescription));
	}

	@Test
	public void offlineReopeningShowsTheCachedFeed() throws Exception {
		// This first, online opening downloads actu.xml and keeps a copy for the offline opening
		// below.
		waitForRows(openList("ACTUALITES"), 2);

		// The server's copy is changed, so the old title showing offline proves that the rows came
		// from the kept copy.
		withFeed("actu.xml", feed -> feed.replace("Publication des résultats", "Changed on the server"), () -> {
			setOnline(false);
			ActualitesListActivity list = openList("ACTUALITES");
			// the feed is read while "Chargement en cours..." shows: wait until that is over
			waitUntil(() -> ShadowDialog.getShownDialogs().stream()
					.noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
			ListView rows = waitForRows(list, 2);
			assertEquals("Publication des résultats", text(rows.getChildAt(1), R.id.atitle));
			assertNull(ShadowToast.getTextOfLatestToast());
			return null;
		});
	}

	@Test
	public void feedAnswering404ShowsTheErrorToast() throws Exception {
		// The file is moved rather than deleted, so the finally block can put it back for the
		// other tests.
		Path feed = new File(data, "conseils.xml").toPath();
		Path away = new File(data, "conseils.xml.away").toPath();
		Files.move(feed, away); // the server stand-in answers 404 for a missing file
		try {
			ActualitesListActivity list = openList("CONSEILS");
			waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Une erreur s'est produite. \nVeuillez réessayer plus tard", ShadowToast.getTextOfLatestToast());
			// After the 404 the list gets no adapter at all, not an empty one.
			assertNull(((ListView) list.findViewById(R.id.listView1)).getAdapter());
		} finally {
			Files.move(away, feed);
		}
	}

	@Test
	public void firstArticleOpensFromItsRowAndArrowsMoveBetweenArticles() throws Exception {
		// The first article has no previous one, so only the right arrow shows; the counter reads
		// position/total.
		DescriptionActivity page = openArticle(0);
		View left = page.findViewById(R.id.leftArrow);
		View right = page.findViewById(R.id.rightArrow);
		assertEquals("Article (1/3)", counter(page));
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());

		right.performClick();
		assertEquals("Article (2/3)", counter(page));
		assertEquals(View.VISIBLE, left.getVisibility());
		right.performClick();
		assertEquals("Article (3/3)", counter(page));
		assertEquals(View.INVISIBLE, right.getVisibility());

		left.performClick();
		assertEquals("Article (2/3)", counter(page));
		assertEquals(View.VISIBLE, right.getVisibility());
	}

	@Test
	public void lastArticleOpensFromItsRowAndSwipesChangeTheArticle() throws Exception {
		DescriptionActivity page = openArticle(2);
		HorizontalPager pager = page.findViewById(R.id.real_view_switcher);
		assertEquals("Article (3/3)", counter(page));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.rightArrow).getVisibility());

		swipe(pager, 0.2f, 0.8f); // finger to the right: previous article
		assertEquals("Article (2/3)", counter(page));
		assertEquals(View.VISIBLE, page.findViewById(R.id.rightArrow).getVisibility());
		// The pager's second child holds the second article's page, loaded as HTML with its title
		// in an h3.
		String shown = shadowOf((WebView) pager.getChildAt(1)).getLastLoadDataWithBaseURL().data;
		assertTrue(shown.contains("<h3>Concours des facultés de médecine</h3>"));
		page.findViewById(R.id.leftArrow).performClick(); // the arrows go on from the swiped-to article
		assertEquals("Article (1/3)", counter(page));

		// Two swipes left from the first article reach the third, one screen per swipe.
		swipe(pager, 0.8f, 0.2f); // finger to the left: next article
		swipe(pager, 0.8f, 0.2f);
		assertEquals("Article (3/3)", counter(page));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.rightArrow).getVisibility());
	}

	/** Serves the feed of that name changed as given while the test runs, as the server would send it. */
	private static void withFeed(String name, UnaryOperator<String> change, Callable<Void> test) throws Exception {
		Path feed = new File(data, name).toPath();
		String original = Files.readString(feed, StandardCharsets.UTF_8);
		// Files.writeString writes UTF-8 by default, matching how the original was read, so the
		// finally block restores the same text.
		Files.writeString(feed, change.apply(original));
		try {
			test.call();
		} finally {
			Files.writeString(feed, original);
		}
	}

	@Test
	public void compactFeedWithEscapedTextKeepsEveryFieldWhole() throws Exception {
		// Removing the whitespace between tags and adding an &amp; entity checks that each field
		// arrives whole, with the entity decoded to &, even when SAX delivers the text in pieces.
		withFeed("concour.xml", feed -> feed.replaceAll(">\\s+<", "><")
				.replace("Concours des facultés de médecine", "Concours de médecine &amp; pharmacie"), () -> {
			ActualitesListActivity list = openList("CONCOURS");
			ListView rows = waitForRows(list, 3);
			assertEquals("Concours de médecine & pharmacie", text(rows.getChildAt(1), R.id.atitle));

			DescriptionActivity page = openArticle(list, rows, 0);
			HorizontalPager pager = page.findViewById(R.id.real_view_switcher);
			String shown = shadowOf((WebView) pager.getChildAt(0)).getLastLoadDataWithBaseURL().data;
			assertTrue(shown, shown.contains("<p>Les inscriptions se font en ligne avant le 20 juin.</p>"));
			return null;
		});
	}

	@Test
	public void aFeedCutShortSaysSoAndLeavesTheKeptCopy() throws Exception {
		waitForRows(openList("ACTUALITES"), 2); // the feed is kept on disk

		// From here on, each request goes through the cutting proxy, so the download breaks off
		// half way.
		cutAnswersShort();
		openList("ACTUALITES");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Une erreur s'est produite. \nVeuillez réessayer plus tard", ShadowToast.getTextOfLatestToast());

		// Offline, the list still shows both rows from the copy kept by the first opening, which
		// the broken download left readable.
		setOnline(false);
		waitForRows(openList("ACTUALITES"), 2);
	}

	private static ActualitesListActivity openList(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActualitesListActivity.class).putExtra("TYPE", type);
		// setup() moves the activity through create, start, resume and visible before the test
		// reads it.
		return Robolectric.buildActivity(ActualitesListActivity.class, intent).setup().get();
	}

	private static ListView waitForRows(ActualitesListActivity list, int count) throws Exception {
		ListView rows = list.findViewById(R.id.listView1);
		// The wait needs both an adapter and exactly count row views laid out.
		waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == count);
		return rows;
	}

	/** Taps row i of the downloaded CONCOURS list and opens the article page it starts. */
	private static DescriptionActivity openArticle(int i) throws Exception {
		ActualitesListActivity list = openList("CONCOURS");
		return openArticle(list, waitForRows(list, 3), i);
	}

	private static DescriptionActivity openArticle(ActualitesListActivity list, ListView rows, int i) {
		// performItemClick calls the list's click listener as a tap would. The started intent is
		// then read from the shadow rather than launched.
		rows.performItemClick(rows.getChildAt(i), i, rows.getItemIdAtPosition(i));
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(DescriptionActivity.class.getName(), started.getComponent().getClassName());
		// The intent is replayed into a new DescriptionActivity, so the page gets the same extras
		// as a real start.
		DescriptionActivity page = Robolectric.buildActivity(DescriptionActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle(); // lays the pager out, so that it has a width
		return page;
	}

	/** Drags a finger across the pager from one fraction of its width to another, as a user does. */
	private static void swipe(HorizontalPager pager, float from, float to) {
		int width = pager.getWidth();
		float y = pager.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from * width, y, 0));
		for (int step = 1; step <= 10; step++) {
			// The finger moves in ten equal steps 20 ms apart. From 0.2 to 0.8 of a 400 pixel
			// width, that gives 104, 128 and so on up to 320. The pager thus sees a steady drag
			// that passes the touch slop.
			float x = (from + (to - from) * step / 10) * width;
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The up comes 20 ms after the last move, at the end point, so the release lands where the
		// drag ended.
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, to * width, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String counter(DescriptionActivity page) {
		return text(page.getWindow().getDecorView(), R.id.centerTextView);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
