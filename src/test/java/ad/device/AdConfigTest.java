package ad.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.smartadserver.android.library.util.SdkConfiguration;

import ad.listener.RemoteConfig;
import ad.model.LogController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

	@Test
	public void initFetchesAndAppliesTheConfigRetryingAfterANetworkFailure() throws Exception {
		StandInServer server = StandInServer.start();
		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("siteId", "7");
			SdkConfiguration config = SdkConfiguration.getInstance();
			long start = System.currentTimeMillis();
			config.init(RuntimeEnvironment.getApplication(), 7, new RemoteConfig(config, server.httpUrl("/config/flaky"), params));

			// Polls up to 100 times every 100 ms, about 10 seconds, until the fetched config sets
			// the base URL to the server root.
			for (int i = 0; i < 100 && !server.httpUrl("").equals(config.getBaseUrl()); i++) Thread.sleep(100);
			assertEquals(7, config.getNetworkId());
			// More than 4 seconds must pass, so the second request is a delayed retry and not an
			// immediate one.
			assertTrue(System.currentTimeMillis() - start > 4000);
			assertEquals(2, server.getRequests("/config/flaky").size());
			// The second request carries the params map as its query string.
			assertEquals("siteId=7", server.getRequests("/config/flaky").get(1).query);
			assertEquals(server.httpUrl(""), config.getBaseUrl());
		} finally {
			server.stop();
		}
	}

	@Test
	public void parseConfigKeepsInvalidValuesOutAndReportsThem() throws Exception {
		final List<String> reported = new ArrayList<>();
		LogController logger = new LogController() {
			public void reportInvalidParameters(HttpMethod method) { reported.add("parameters " + method); }
			public void reportWrongSiteId() { reported.add("siteId"); }
		};
		AdConfig config = new AdConfig();
		Map<String, Object> smart = MapUtils.toMap(new JSONObject("{\"networkId\":0,\"adCallBaseURL\":\"not a url\","
				+ "\"adCallAdditionalParameters\":{\"post\":[1],\"get\":{\"a\":\"x\",\"b\":1}}}"));
		// networkId 0 is reported as a wrong site id, and the malformed adCallBaseURL leaves the
		// default base URL in place. post, given as an array, is rejected whole. get keeps its
		// string entry a and is still reported, its only other entry b being a number.
		config.parseConfig(smart, null, logger, 1);

		assertEquals("https://mobile.sdk-host.example", config.getBaseUrl());
		assertEquals("x", config.getGetParameters().get("a"));
		assertTrue(config.getPostParameters().isEmpty());
		// Reports arrive in this order: site id, then POST parameters, then GET parameters.
		assertEquals("[siteId, parameters POST, parameters GET]", reported.toString());
	}
}
