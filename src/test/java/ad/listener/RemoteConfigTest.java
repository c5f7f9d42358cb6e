/*
 * Feeds JSON bodies straight to RemoteConfig.handleResponse and records each listener callback in
 * calls, so the order of onLoaded and onFailure results can be asserted. The URL given is never
 * requested here.
 */
package ad.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

	private final List<Object> calls = new ArrayList<>();

	private final ConfigListener listener = new ConfigListener() {
		public void onLoaded(Map<String, Object> smart, Map<String, Object> sections) {
			calls.add(smart);
			calls.add(sections);
		}

		public void onFailure(Exception exception) {
			calls.add(exception);
		}
	};

	@Test
	public void onlyAPositiveIntegerTtlWithASmartObjectLoadsAndSetsTheExpiry() throws Exception {
		RemoteConfig config = new RemoteConfig(listener, "http://127.0.0.1:1/config", null);
		// A TTL given as a string, and a TTL without a smart object, are each rejected with a
		// ConfigException and leave the config expired.
		config.handleResponse(new JSONObject("{\"TTL\":\"60\",\"smart\":{}}"));
		config.handleResponse(new JSONObject("{\"TTL\":60}"));
		assertTrue(calls.get(0) instanceof RemoteConfig.ConfigException);
		assertTrue(calls.get(1) instanceof RemoteConfig.ConfigException);
		assertTrue(config.isExpired());

		calls.clear();
		config.handleResponse(new JSONObject("{\"TTL\":60,\"smart\":{\"a\":{\"b\":[1,{\"c\":null}]}},"
				+ "\"logger\":{\"URL\":\"u\"},\"n\":1}"));
		// Only a numeric TTL together with a smart object sets an expiry.
		assertFalse(config.isExpired());
		// smart is converted to nested maps and lists, with JSON null kept as null. The sections
		// map keeps the other object-valued keys, so the number n is left out.
		assertEquals("{a={b=[1, {c=null}]}}", calls.get(0).toString());
		assertEquals("{logger={URL=u}}", calls.get(1).toString());
	}
}
