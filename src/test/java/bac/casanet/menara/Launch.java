package bac.casanet.menara;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of the test run): opens the launcher, MainActivity, online, with the server
 * stand-in, waits for its start-up downloads, prints what the screen shows and writes its picture to
 * target/main-menu.png. Run with: mvn -q test -Dtest=Launch
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestBase {

	/**
	 * Opens the menu online, waits for the start-up downloads, prints the visible texts and writes
	 * a picture of the screen.
	 */
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The counts printed below throw a NullPointerException while either list is still null.
		waitUntil(() -> MainActivity.getVilles() != null && MainActivity.getFormations() != null);

		View screen = activity.getWindow().getDecorView();
		System.out.println("Main menu, with " + MainActivity.getVilles().size() + " cities and "
				+ MainActivity.getFormations().size() + " programmes loaded:");
		print(screen);

		// createBitmap throws if the width or height is zero, so this relies on setupActivity
		// having laid out the window.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (OutputStream out = new FileOutputStream("target/main-menu.png")) {
			// PNG is lossless, so the quality argument of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: target/main-menu.png");
	}

	/**
	 * Prints the text of each visible, non-empty TextView, depth first. A hidden group is skipped
	 * with all its children, even the visible ones.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
