package bac.casanet.menara;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.at.ATTag;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.LocalServer;

/**
 * Starts the server stand-in on a copy of its data and points the JVM's proxy at it, so that every URL
 * of the app reaches it and no request leaves the machine; clears what the app keeps in static fields.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static LocalServer server;
	protected static File data;

	@Before
	public void startServerAndReset() throws Exception {
		if (server == null) {
			data = Files.createTempDirectory("server-data").toFile();
			for (File file : new File("stubs/server-data").listFiles()) {
				Files.copy(file.toPath(), new File(data, file.getName()).toPath());
			}
			server = LocalServer.start(data, 0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

		Field instance = ATTag.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			((ATTag) instance.get(null)).stop();
			instance.set(null, null);
		}
		MainActivity.putVilles(null);
		MainActivity.putFormations(null);
	}

	/** Runs the UI thread's pending work until the condition holds, while the background work goes on. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		fail("condition not met in time");
	}

	protected static void setOnline(boolean online) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
	}

	/** The view under root that shows that text, as a user finds a button by its label. */
	protected static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
