package ad.events.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.smartadserver.android.library.util.SdkConfiguration;

import ad.device.LocalHttpServer;
import ad.listener.RemoteConfig;
import ads.bidding.model.AdFormat;
import ads.bidding.model.BiddingPlacement;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCallReporterTest {

	@Test
	public void eventsAtOrAboveTheConfiguredLevelArePostedToTheLogUrl() throws Exception {
		LocalHttpServer server = new LocalHttpServer();
		try {
			server.answer("/log", 200, "").answer("/config", 200, "{\"TTL\":60,\"smart\":{\"networkId\":5,\"adCallBaseURL\":\""
					+ server.url("/ads") + "\"},\"logger\":{\"URL\":\"" + server.url("/log") + "\",\"minLogLevel\":\"warning\","
					+ "\"samplingRate\":{\"info\":1,\"warning\":1,\"error\":1}}}");
			SdkConfiguration config = SdkConfiguration.getInstance();
			config.init(RuntimeEnvironment.getApplication(), 7, new RemoteConfig(config, server.url("/config"), null));
			assertEquals("/config", server.take().uri);
			for (int i = 0; i < 50 && config.getNetworkId() != 5; i++) Thread.sleep(100);

			AdCallReporter reporter = new AdCallReporter();
			reporter.onAdShown(BiddingPlacement.PLACEMENT_663262, AdFormat.BANNER, null, null);
			reporter.onAdCallError(new IOException("refused"), BiddingPlacement.PLACEMENT_663262, AdFormat.BANNER);

			LocalHttpServer.Recorded log = server.take();
			assertEquals("POST /log", log.method + " " + log.uri);
			JSONArray entries = new JSONArray(log.body);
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
