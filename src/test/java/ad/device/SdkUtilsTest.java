/*
 * Checks what SdkUtils.init provides on a Robolectric device: advertising data, connection
 * details, and an OkHttp client whose requests carry the SDK user agent and the cookies held by
 * the shared WebViewCookieJar.
 */
package ad.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ad.sdk.core.base.network.WebViewCookieJar;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

	@Test
	public void initGivesDeviceInfoAndAClientWithUserAgentAndCookies() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SdkUtils.init(context);

		// Neither Google's nor Huawei's services are on this host: no advertising id.
		assertNull(SdkUtils.getAdvertisingId(context));
		assertFalse(SdkUtils.isLimitAdTracking(context));
		// The test environment's default active network gives a positive connection type and the
		// name cell.
		assertTrue(SdkUtils.getConnectionType() > 0);
		assertEquals("cell", SdkUtils.getNetworkName());

		StandInServer server = StandInServer.start();
		try {
			// as okhttp does with a Set-Cookie answer
			HttpUrl url = HttpUrl.get(server.httpUrl("/track/page"));
			// The cookie goes straight into the jar singleton, so the client must read that same
			// instance for the Cookie header check below to pass.
			WebViewCookieJar.getInstance().saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "session=abc")));
			Response response = SdkUtils.getHttpClient().newCall(new Request.Builder().url(server.httpUrl("/track/page")).build()).execute();
			assertEquals("OK", response.body().string());
			StandInServer.Recorded request = server.getRequests("/track/page").get(0);
			// The header must equal getUserAgent exactly, so the client sets it on every request
			// it builds.
			assertEquals(SdkUtils.getUserAgent(), request.header("User-Agent"));
			assertEquals("session=abc", request.header("Cookie"));
		} finally {
			server.stop();
		}
	}
}
