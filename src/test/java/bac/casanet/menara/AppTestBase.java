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

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.LocalServer;

/**
 * Starts the server stand-in on a copy of its data and points the JVM's proxy at it, so that every URL
 * of the app reaches it and no request leaves the machine; clears what the app keeps in static fields.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static LocalServer server;
	protected static File data;
	private static ServerSocket cutter;

	@Before
	public void startServerAndReset() throws Exception {
		if (cutter != null) {
			cutter.close();
			cutter = null;
		}
		if (server == null) {
			data = Files.createTempDirectory("server-data").toFile();
			for (File file : new File("stubs/server-data").listFiles()) {
				Files.copy(file.toPath(), new File(data, file.getName()).toPath());
			}
			server = LocalServer.start(data, 0);
		}
		// Set at every test because cutAnswersShort moves the port elsewhere.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

		// ATTag keeps a static INSTANCE; it is stopped and cleared so each test starts without
		// one.
		Field instance = ATTag.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			((ATTag) instance.get(null)).stop();
			instance.set(null, null);
		}
		// Back to null, the state before MainActivity's downloads finish.
		MainActivity.putVilles(null);
		MainActivity.putFormations(null);
	}

	/** Runs the UI thread's pending work until the condition holds, while the background work goes on. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 10 s, running the main looper first so posted results are
		// delivered before the check.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		fail("condition not met in time");
	}

	/** Keeps the background tasks that the app starts from now on, until runHeld runs them. */
	protected static List<Runnable> holdTasks() {
		List<Runnable> held = new ArrayList<>();
		// The override stays in force after this call; every AsyncTask started later waits in
		// held.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	/** Runs the held tasks on a thread of their own each, as the app's executor does, then their results. */
	protected static void runHeld(List<Runnable> held) throws InterruptedException {
		for (Runnable task : held) {
			// Joined one by one, so held tasks run in the order they were started, never at the
			// same time.
			Thread thread = new Thread(task);
			thread.start();
			thread.join();
		}
		held.clear();
		// Then runs what they posted to the UI thread, such as onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Gives an answer of the upload service from a thread of its own, as the SDK does, then runs what it posted. */
	protected static void answer(Runnable listenerCall) throws InterruptedException {
		// A mutable copy, because runHeld clears the list and List.of cannot be cleared.
		runHeld(new ArrayList<>(List.of(listenerCall)));
	}

	/**
	 * From now on in this test every answer breaks off, as when the connection drops: the proxy sends the
	 * first half of the stand-in's data file of that name, chunked, and closes the connection.
	 */
	protected static void cutAnswersShort() throws IOException {
		cutter = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// A local copy so this thread keeps its own socket after cutter is cleared or replaced.
		ServerSocket proxy = cutter;
		Thread thread = new Thread(() -> {
			while (!proxy.isClosed()) {
				try (Socket socket = proxy.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					String target = request.readLine().split(" ")[1];
					// Reads the headers up to the blank line before answering.
					while (!request.readLine().isEmpty()) {
					}
					// Last path segment without the query: ".../actu.xml?x=1" gives "actu.xml".
					File file = new File(data, target.substring(target.lastIndexOf('/') + 1).replaceAll("\\?.*", ""));
					// An unknown name still gets a two-byte body, so one byte is sent.
					byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[2];
					OutputStream out = socket.getOutputStream();
					// The chunk announces the whole length but only half follows before the socket
					// closes. For example, 1000 bytes are announced as "3e8" and 500 are sent,
					// with no closing zero chunk.
					out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=UTF-8\r\nTransfer-Encoding: chunked\r\n\r\n"
							+ Integer.toHexString(body.length) + "\r\n").getBytes("UTF-8"));
					out.write(body, 0, body.length / 2);
				} catch (IOException | RuntimeException e) {
					// the next connection is answered the same way
				}
			}
		});
		// A daemon, so it never keeps the JVM running.
		thread.setDaemon(true);
		thread.start();
		// The app's requests now go to this proxy until the next test.
		System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
	}

	protected static void setOnline(boolean online) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network reads as offline.
		shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
	}

	/** The view under root that shows that text, as a user finds a button by its label. */
	protected static View withText(View root, String text) {
		// Exact full-text match, depth first, returning the first match in child order.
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
