/*
 * Runs PoemsList and KavitaList against a local HttpServer that records each request URI and
 * answers with body, with status 200 only for /api/index.php. The list fetch runs off the main
 * thread and posts back, so load alternates idling the main looper and sleeping until the grid has
 * an adapter. Holding the test's monitor keeps the handler from answering, which freezes a fetch
 * mid-flight.
 */
package info.androidhive.youtubeplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.savvyonweb.rhymes.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lists against a server of the test's own on 127.0.0.1:80, which stubs/hosts points at. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	private static final String TWO_RHYMES =
			"{\"data\":[{\"title\":\"Humpty Dumpty\",\"videoID\":\"vid1\"},{\"title\":\"Baa Baa\",\"videoID\":\"vid2\"}]}";

	private HttpServer server;
	/**
	 * A thread-safe list, because the server thread adds while the test thread reads.
	 */
	private final List<String> requests = new CopyOnWriteArrayList<>();
	/**
	 * Volatile, so a body the test sets is what the server thread sends next.
	 */
	private volatile String body = TWO_RHYMES;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			// Waits while recreateWhileFetching holds the monitor, so a request is recorded only
			// after that block ends.
			synchronized (this) {
				requests.add(exchange.getRequestURI().toString());
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// A 404 still carries the body. The length goes into the headers before the bytes are
			// written.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/api/index.php") ? 200 : 404, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private GridView load(Class<? extends Activity> list, int gridId) throws InterruptedException {
		return load(Robolectric.buildActivity(list).setup().get(), gridId);
	}

	private GridView load(Activity activity, int gridId) throws InterruptedException {
		GridView grid = activity.findViewById(gridId);
		long deadline = System.currentTimeMillis() + 10000;
		// Stops once an adapter is set, not at a row count. After 10 s the grid comes back with no
		// adapter, and the caller's getAdapter() calls fail.
		while (grid.getAdapter() == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep gives the fetch thread real time, which idling alone would not.
			Thread.sleep(20);
		}
		return grid;
	}

	private static String titleOf(GridView grid, int position) {
		// A null convertView makes getView inflate a new cell, so the title doesn't depend on what
		// the grid has laid out.
		View cell = grid.getAdapter().getView(position, null, grid);
		return ((TextView) cell.findViewById(R.id.textViewPoemTitle)).getText().toString();
	}

	@Test
	public void englishListFillsGridWithTitlesAndThumbnails() throws Exception {
		GridView grid = load(PoemsList.class, R.id.gridViewPoemList);
		assertEquals("/api/index.php?action=getEnglishRhymesList", requests.get(0));
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Please wait...", shadowOf(wait).getMessage().toString());
		// The latest dialog is the wait dialog, and not showing means it was dismissed once the
		// rows arrived.
		assertFalse(wait.isShowing());
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Humpty Dumpty", titleOf(grid, 0));
		assertEquals("Baa Baa", titleOf(grid, 1));
		assertArrayEquals(new String[] {"http://img.youtube.com/vi/vid1/0.jpg", "http://img.youtube.com/vi/vid2/0.jpg"},
				PoemsList.prgmImages);
	}

	@Test
	public void hindiListAsksForHindiRhymes() throws Exception {
		GridView grid = load(KavitaList.class, R.id.gridViewKavitaList);
		assertEquals("/api/index.php?action=getHindiRhymesList", requests.get(0));
		assertEquals("Baa Baa", titleOf(grid, 1));
		assertArrayEquals(new String[] {"vid1", "vid2"}, KavitaList.KavitaNameLink);
	}

	@Test
	public void tapOnCellPlaysItsVideo() throws Exception {
		GridView grid = load(PoemsList.class, R.id.gridViewPoemList);
		// Position 1 holds vid2, so its watch page is expected.
		grid.getAdapter().getView(1, null, grid).performClick();
		Intent video = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://www.youtube.com/watch?v=vid2", video.getDataString());
	}

	@Test
	public void recreatingAListWhileItFetchesDismissesTheOldDialog() throws Exception {
		recreateWhileFetching(PoemsList.class, R.id.gridViewPoemList);
		recreateWhileFetching(KavitaList.class, R.id.gridViewKavitaList);
	}

	private void recreateWhileFetching(Class<? extends Activity> list, int gridId) throws InterruptedException {
		ActivityController<? extends Activity> controller;
		// The server answers no request until this block ends, so the fetch is still running.
		synchronized (this) {
			controller = Robolectric.buildActivity(list).setup();
			ProgressDialog old = (ProgressDialog) ShadowDialog.getLatestDialog();
			// Recreating destroys the old activity while its fetch is still blocked, and its
			// dialog must already be gone by then.
			controller.recreate();
			assertFalse(list.getSimpleName(), old.isShowing());
		}
		// Once the block ends, the recreated activity's own fetch gets its answer and fills two
		// rows.
		assertEquals(2, load(controller.get(), gridId).getAdapter().getCount());
	}

	@Test
	public void noNetworkShowsToastAndFetchesNothing() throws Exception {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		// With no networks and no active network info, the list sees no connection.
		connectivity.clearAllNetworks();
		connectivity.setActiveNetworkInfo(null);
		Robolectric.buildActivity(KavitaList.class).setup();
		// The sleep and then the idle let anything a background thread posted run before the toast
		// is read.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
		assertTrue(requests.isEmpty());
	}

	@Test
	public void badBodiesLeaveThePreviousList() throws Exception {
		load(PoemsList.class, R.id.gridViewPoemList);
		// The bad bodies are: no data key, an entry with no videoID, and an empty array. Each new
		// list must still show the two rows the first good load gave.
		for (String bad : new String[] {"{\"rows\":[]}", "{\"data\":[{\"title\":\"No id\"}]}", "{\"data\":[]}"}) {
			body = bad;
			GridView grid = load(PoemsList.class, R.id.gridViewPoemList);
			assertEquals(bad, 2, grid.getAdapter().getCount());
			assertEquals(bad, "Humpty Dumpty", titleOf(grid, 0));
		}
	}

	@Test
	public void getJSONStringReturnsBodyOnlyOn200() {
		// This host reaches the test server. /missing gets a 404 with the same body and the
		// unknown host cannot be reached, and both give null.
		assertEquals(TWO_RHYMES, UtilsNetwork.getJSONString("http://www.rhymes-api.example/api/index.php"));
		assertNull(UtilsNetwork.getJSONString("http://www.rhymes-api.example/missing"));
		assertNull(UtilsNetwork.getJSONString("http://unknown-host.example/api/index.php"));
	}
}
