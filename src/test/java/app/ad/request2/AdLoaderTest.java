/*
 * Drives AdLoader against the StandInServer through the real SDK configuration. load rewrites the
 * SdkConfiguration singleton so that ad calls and remote logs go to that server, starts one load
 * and blocks on Outcome's latch for its single callback. Tests then check the parsed bid and the
 * recorded request, and use awaitLog to find the log event the loader posts after each call.
 */
package app.ad.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.overlay.TestSupport.startStandIn;
import static app.overlay.TestSupport.waitFor;

import com.smartadserver.android.library.ui.AdView;
import com.smartadserver.android.library.util.SdkConfiguration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.bidding.model.AdFormat;
import ads.bidding.model.AdResponse;
import ads.bidding.model.AdResult;
import ads.bidding.model.BidAdResponse;
import ads.bidding.model.BiddingPlacement;
import app.ads.sdk.core.error.NetworkException;
import app.ads.sdk.core.error.ParseException;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = startStandIn();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** The listener's outcome: an AdResponse or an Exception. */
	private static class Outcome implements AdView.AdResponseListener {
		/**
		 * Whichever callback comes first counts it down; result is written before the count-down
		 * and read only after await, and the latch makes that write visible across threads.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		Object result;

		@Override
		public void onAdReceived(AdResponse adResponse) {
			result = adResponse;
			done.countDown();
		}

		@Override
		public void onAdFailed(Exception e) {
			result = e;
			done.countDown();
		}

		Object await() throws InterruptedException {
			// Fails the test if no callback arrives within 10 seconds.
			assertTrue(done.await(10, TimeUnit.SECONDS));
			return result;
		}
	}

	private static Object load(String placementId, AdFormat format) throws InterruptedException {
		Map<String, Object> config = new HashMap<>();
		config.put("adCallBaseURL", server.httpUrl(""));
		// One second, so the slow placement ends as a timeout.
		config.put("adCallTimeout", 1000);
		Map<String, Object> logger = new HashMap<>();
		logger.put("URL", server.httpUrl("/log"));
		logger.put("minLogLevel", "info");
		// With a rate of 1 for every level and minLogLevel info, the tests expect each event to
		// reach /log, where awaitLog looks for it.
		Map<String, Object> sampling = new HashMap<>();
		sampling.put("info", 1);
		sampling.put("warning", 1);
		sampling.put("error", 1);
		logger.put("samplingRate", sampling);
		Map<String, Object> sections = new HashMap<>();
		sections.put("logger", logger);
		// Replaces the shared configuration on every load, so each call sees the current server's
		// URLs.
		SdkConfiguration.getInstance().onLoaded(config, sections);

		BiddingPlacement placement = new BiddingPlacement(104808L, placementId, 85867L, "banner-inapp-bidding");
		Outcome outcome = new Outcome();
		new AdLoader(RuntimeEnvironment.getApplication())
				.loadAd(new AdResult("unit-1", placement, null, format, null, false, "token-1", "tracking-1"), outcome);
		return outcome.await();
	}

	/** Waits for the remote log of an event of that type about that placement. */
	private static void awaitLog(String type, String placementId) throws Exception {
		// Polls through waitFor for any logged body that holds both JSON fields as text, so field
		// order and other events do not matter.
		waitFor(() -> server.getRequests("/log").stream().anyMatch(request ->
				request.body.contains("\"type\":\"" + type + "\"") && request.body.contains("\"placementId\":\"" + placementId + "\"")));
	}

	@Test
	public void loadsTheBidTheServerSends() throws Exception {
		Object result = load("1160279", AdFormat.BANNER);

		BidAdResponse ad = (BidAdResponse) result;
		assertEquals("stand-in bidder", ad.getBidderName());
		assertTrue(ad.getAdContent().contains("Stand-in bid, placement 1160279"));
		assertEquals(320, ad.getWidth());
		assertEquals(50, ad.getHeight());
		assertEquals(1.5, ad.getAdPrice().getCpm(), 0);
		assertEquals("EUR", ad.getAdPrice().getCurrency());
		List<StandInServer.Recorded> calls = server.getRequests("/bidding");
		StandInServer.Recorded call = calls.get(calls.size() - 1);
		assertEquals("POST", call.method);
		// BANNER goes out as format=0, with the placement id in the query; the bid token travels
		// in the body.
		assertEquals("placementId=1160279&format=0", call.query);
		assertTrue(call.body.contains("\"bidToken\":\"token-1\""));
		awaitLog("ad_call_response", "1160279");
	}

	@Test
	public void slowAnswerTimesOutAndMalformedOneFailsToParse() throws Exception {
		// A timeout surfaces as NetworkException and an unreadable body as ParseException, and
		// both still post a log event.
		assertTrue(load(StandInServer.BID_PLACEMENT_SLOW, AdFormat.BANNER) instanceof NetworkException);
		awaitLog("ad_call_timeout", StandInServer.BID_PLACEMENT_SLOW);
		assertTrue(load(StandInServer.BID_PLACEMENT_MALFORMED, AdFormat.INTERSTITIAL) instanceof ParseException);
		// The malformed answer did arrive, so its event is ad_call_response, not a timeout.
		awaitLog("ad_call_response", StandInServer.BID_PLACEMENT_MALFORMED);
	}
}
