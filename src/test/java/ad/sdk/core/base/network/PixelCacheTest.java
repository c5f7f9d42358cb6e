package ad.sdk.core.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import ad.device.FileUtil;
import ad.device.SdkUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PixelCacheTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	/**
	 * The network active at construction, kept so networkBack can restore it after a test sets it
	 * to null.
	 */
	private final NetworkInfo online = connectivity.getActiveNetworkInfo();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = StandInServer.start();
		// fails once, then answers
		server.route("/busy", request -> StandInServer.Reply.text(server.getRequests("/busy").size() == 1 ? 500 : 200, "text/plain", ""));
	}

	@After
	public void stop() {
		server.stop();
	}

	private List<?> pendingFile() {
		return (List<?>) FileUtil.readObject(context, "SCSLibraryCache", "pendingURLCalls.bin");
	}

	/** The requests under prefix, once count of them arrived and a moment passed for strays. */
	private List<StandInServer.Recorded> requests(String prefix, int count) throws InterruptedException {
		// Waits up to about 10 seconds for count requests, then 300 ms more so that any extra
		// requests also show in the returned list.
		for (int i = 0; i < 100 && server.getRequests(prefix).size() < count; i++) Thread.sleep(100);
		Thread.sleep(300);
		return server.getRequests(prefix);
	}

	private void networkBack() {
		shadowOf(connectivity).setActiveNetworkInfo(online);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper delivers the broadcast, so the cache reacts before the test goes
		// on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firesPixelsAndSendsStoredOnesWhenTheNetworkReturns() throws Exception {
		PixelCache cache = new PixelCache(context, SdkUtils.getHttpClient());
		cache.enqueue(server.httpUrl("/track/pixel?a=[x]"), false);
		// Brackets in the query are percent-encoded before the request is sent.
		assertEquals("a=%5Bx%5D", requests("/track/", 1).get(0).query);

		shadowOf(connectivity).setActiveNetworkInfo(null);
		cache.enqueue(server.httpUrl("/track/offline"), false);
		cache.enqueue(server.httpUrl("/track/stored"), true);
		// Offline, the non-persistent call is dropped and only the persistent one is stored.
		assertEquals(1, pendingFile().size());

		networkBack();
		List<StandInServer.Recorded> sent = requests("/track/", 2);
		assertEquals(2, sent.size());
		// Only two requests ever reach /track/, the first pixel and the stored one, so the dropped
		// offline call is never replayed.
		assertEquals("/track/stored", sent.get(1).path);
		// A sent call is removed from the file, which stays as an empty list rather than being
		// deleted.
		assertEquals(0, pendingFile().size());
	}

	@Test
	public void onlyPersistentCallsFailingOtherwiseThanBy404AreRetried() throws Exception {
		PixelCache cache = new PixelCache(context, SdkUtils.getHttpClient());
		// No route is set for /gone, so it answers 404 and the call is not kept for retry.
		cache.enqueue(server.httpUrl("/gone"), true);
		requests("/gone", 1);
		cache.enqueue(server.httpUrl("/busy"), true);
		requests("/busy", 1);
		// Only the /busy call, which failed with 500, is stored.
		assertEquals(1, pendingFile().size());

		networkBack();
		assertEquals(2, requests("/busy", 2).size());
		// The 404 call is not sent again when the network returns.
		assertEquals(1, requests("/gone", 1).size());
	}

	@Test
	public void storedCallsAreReplayedOnStartUnlessExpired() throws Exception {
		ArrayList<PixelCache.PendingPixelCall> calls = new ArrayList<>();
		calls.add(new PixelCache.PendingPixelCall(server.httpUrl("/track/expired"), System.currentTimeMillis() - 1));
		calls.add(new PixelCache.PendingPixelCall(server.httpUrl("/track/valid"), System.currentTimeMillis() + 60000));
		// Call deadlines are absolute epoch milliseconds: one passed a millisecond ago, and one
		// lies 60 seconds ahead.
		FileUtil.writeObject(context, calls, "SCSLibraryCache", "pendingURLCalls.bin");

		new PixelCache(context, SdkUtils.getHttpClient());
		// The constructor reads the file, deletes it, and sends only the unexpired calls.
		assertNull(pendingFile());
		List<StandInServer.Recorded> sent = requests("/track/", 1);
		assertEquals(1, sent.size());
		assertEquals("/track/valid", sent.get(0).path);
	}
}
