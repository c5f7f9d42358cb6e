package ad.events.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.smartadserver.android.library.util.SdkConfiguration;

import ad.listener.RemoteConfig;
import analytics.nodes.OpenMeasurementNode;
import ads.bidding.model.AdFormat;
import ads.bidding.model.BiddingPlacement;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdCallReporterTest {

	@Test
	public void eventsAtOrAboveTheConfiguredLevelArePostedToTheLogUrl() throws Exception {
		StandInServer server = StandInServer.start();
		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("siteId", "5");
			SdkConfiguration config = SdkConfiguration.getInstance();
			config.init(RuntimeEnvironment.getApplication(), 5, new RemoteConfig(config, server.httpUrl("/config"), params));
			// Waits up to 5 seconds, polling every 100 ms, until the fetched config has set
			// network id 5.
			for (int i = 0; i < 50 && config.getNetworkId() != 5; i++) Thread.sleep(100);

			AdCallReporter reporter = new AdCallReporter();
			reporter.onLog("1.3", "1.0", OpenMeasurementNode.ImplementationType.NATIVE);
			reporter.onAdCallError(new IOException("refused"), BiddingPlacement.PLACEMENT_663262, AdFormat.BANNER);

			for (int i = 0; i < 50 && server.getRequests("/log").isEmpty(); i++) Thread.sleep(100);
			// The extra 300 ms lets a stray second post arrive, so the count of exactly one also
			// proves the onLog call was not sent.
			Thread.sleep(300);
			assertEquals(1, server.getRequests("/log").size());
			StandInServer.Recorded log = server.getRequests("/log").get(0);
			assertEquals("POST", log.method);
			JSONArray entries = new JSONArray(log.body);
			// Each post is one JSON array, and here it holds a single entry for the error.
			assertEquals(1, entries.length());
			JSONObject entry = entries.getJSONObject(0);
			assertEquals("ad_call_error", entry.getString("type"));
			assertEquals("error", entry.getString("severity"));
			assertEquals("127.0.0.1", entry.getString("host"));
			assertTrue(entry.getJSONObject("error").getString("message").contains("refused"));
			assertEquals("663262", entry.getJSONObject("ad").getString("placementId"));
		} finally {
			server.stop();
		}
	}
}
