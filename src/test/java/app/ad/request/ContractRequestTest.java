/*
 * Checks the ad-call contract against a StandInServer shared by the whole class. load drives
 * AdRequestController with the parameters inlinePlacement builds, then waits on the Robolectric
 * main looper for its one callback; the tests then compare what the server recorded with what came
 * back. answer feeds a canned response straight to XmlAdRequest.handleResponse, so the parsing and
 * VAST tests use no network. startStandIn also sets AdServerConfig.host, so it has to run before
 * any load.
 */
package app.ad.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.overlay.TestSupport.idleUntil;
import static app.overlay.TestSupport.startStandIn;

import android.content.Context;

import com.ixridor.sdk.controllers.AdRequestController;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.entities.AdResponse;
import com.ixridor.sdk.network.entities.BaseEntity;
import com.ixridor.sdk.network.mraid.properties.KeyValuesProperty;
import com.ixridor.sdk.network.mraid.properties.KeywordsProperty;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ad.view.AdSize;
import app.ads.sdk.collections.MultiValueMap;
import app.adserver.request.RequestBuilder;
import app.net.params.RequestParams;
import app.net.request.Response;
import mraid.listeners.RequestParamsProvider;
import net.rentarex.XmlAdRequest;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ContractRequestTest {

	/**
	 * Started once per class, so recorded requests pile up across tests, and assertions read the
	 * latest one.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = startStandIn();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** The request parameters of an inline placement, built as the controllers build them. */
	private static RequestParamsProvider inlinePlacement(final int masterTag) {
		return new RequestParamsProvider() {
			@Override
			public RequestBuilder getBodyParams() {
				Context context = RuntimeEnvironment.getApplication();
				RequestParams params = new RequestParams(context);
				// masterTag is passed through unchecked; the failure test uses 9, the server-error
				// tag and -1 to reach a server refusal, an empty answer and a local parameter
				// failure.
				params.setMasterTagId(masterTag);
				params.setAdType(AdPlacement.INLINE);
				params.setAdSize(new AdSize(320, 50));
				params.setBanners(new AdSize[] { new AdSize(300, 250) });
				params.setPrice(1.5);
				RequestBuilder builder = params.buildRequest(context);
				// The keyword holding a double quote is expected to be left out of the body, where
				// only "sports" appears.
				builder.addProperty(KeywordsProperty.create(new ArrayList<>(Arrays.asList("sports", "bad\"word"))));
				HashMap<String, String> keyValues = new HashMap<>();
				keyValues.put("team", "blue");
				builder.addProperty(KeyValuesProperty.create(MultiValueMap.create(keyValues)));
				return builder;
			}

			@Override
			public RequestBuilder getQueryParams() {
				return new RequestParams(null).buildGetRequest();
			}
		};
	}

	/** Loads an ad through AdRequestController and returns what its listener got. */
	private static Object load(RequestParamsProvider placement) throws Exception {
		// A one-element array lets the anonymous listener hand its result out: an AdResponse on
		// success, the message String on error.
		final Object[] outcome = new Object[1];
		AdRequestController loader = new AdRequestController();
		loader.setParamsProvider(placement);
		loader.setCallback(new AdRequestController.RequestListener() {
			@Override
			public void onAdLoaded(BaseEntity ad) {
				outcome[0] = ad;
			}

			@Override
			public void onAdError(String message) {
				outcome[0] = message;
			}
		});
		loader.loadAd();
		// Returns after the first callback or after idleUntil's 10 s; on a timeout the result
		// stays null and the caller's cast or assertEquals fails.
		idleUntil(() -> outcome[0] != null);
		return outcome[0];
	}

	@Test
	public void adCallReachesServerAndAnswerComesBackAsAdResponse() throws Exception {
		Object ad = load(inlinePlacement(StandInServer.TAG_INLINE));

		List<StandInServer.Recorded> calls = server.getRequests("/adx/mobile/api/");
		StandInServer.Recorded call = calls.get(calls.size() - 1);
		assertEquals("POST", call.method);
		assertTrue(call.query, call.query.matches("rnd=\\d+"));
		assertEquals(RequestParams.getUserAgent(), call.header("User-Agent"));
		// startsWith compares exact text, so order matters: the ad size 320x50 precedes the banner
		// 300x250, and master tag 1001 is what TAG_INLINE is expected to send.
		assertTrue(call.body, call.body.startsWith("{\"master_tag_id\":1001, \"creative_dimensions\":[\"320x50\",\"300x250\"],"
				+ " \"dynamic_price\":1.5, \"version\":\"1.0\", \"accepted_languages\":\"en-US\", \"type\":\"inline\", "
				+ "\"keywords\":[\"sports\"], \"keyvalues\":[{\"key\":\"team\",\"value\":\"blue\"}]}"));

		AdResponse response = (AdResponse) ad;
		assertTrue(AdResponse.getTagSrc(response).contains("tag 1001, 320x50"));
		assertEquals(server.url("/imp/1001"), AdResponse.getTrackingUrl(response));
		assertEquals(320, response.getAd().getBannerSize().getWidth());
	}

	@Test
	public void failuresComeBackAsTheCodeWordsThem() throws Exception {
		// Each failure reaches the listener as one string: a stage prefix, then the parser's
		// message, with the raw body in parentheses when it could not be read.
		assertEquals("Error loading contract. Failed to parse response ({\"error_message\":\"No ad for master tag 9\"})",
				load(inlinePlacement(9)));
		assertEquals("Error loading contract. Empty response", load(inlinePlacement(StandInServer.TAG_SERVER_ERROR)));
		assertEquals("Error getting request parameters. No master tag id is set. Skipping further parameter generation.",
				load(inlinePlacement(-1)));
	}

	/**
	 * Wraps body in a 200 OK response with a UTF-8 entity and hands it straight to XmlAdRequest,
	 * so parsing runs without network or looper.
	 */
	private static Response answer(String body) throws Exception {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		response.setEntity(new StringEntity(body, "UTF-8"));
		return new XmlAdRequest(null).handleResponse(response);
	}

	private static String error(String body) throws Exception {
		return answer(body).getError().getMessage();
	}

	@Test
	public void contractAnswersAreValidated() throws Exception {
		// ad, then tagData, then src are checked in turn, and the first one missing or empty names
		// the error.
		assertEquals("Error parsing entity. (Ad entity is empty)", error("{\"adServing\":{\"version\":\"1.0\"}}"));
		assertEquals("Error parsing entity. (TagData entity is empty)", error("{\"adServing\":{\"ad\":{\"refreshInterval\":5}}}"));
		assertEquals("Error parsing entity. (Source is empty)", error("{\"adServing\":{\"ad\":{\"tagData\":{\"src\":\"\"}}}}"));
		assertEquals("Failed to parse response ({\"version\":\"1.0\",\"adServing\":{}})", error("{\"version\":\"1.0\",\"adServing\":{}}"));
	}

	@Test
	public void vastIsToldApartFromContracts() throws Exception {
		// A byte order mark, an XML declaration and a comment before the root must not stop the
		// answer from being read as VAST.
		String vast = "\uFEFF<?xml version=\"1.0\"?>\n<!-- served -->\n<VAST version=\"3.0\"><Ad><InLine></InLine></Ad></VAST>";
		assertTrue(answer(vast).getData() instanceof VastDocument);
		// Only a well-formed document whose root is exactly VAST counts; a longer root name or an
		// unclosed end tag fails with the text echoed.
		assertEquals("Failed to parse response (<VASTX/>)", error("<VASTX/>"));
		assertEquals("Failed to parse response (<VAST></VAST)", error("<VAST></VAST"));
		// The cast shows XmlAdRequest is a ContractRequest; parseVast called directly with status
		// 200 still rejects another root element.
		assertEquals("Failed to parse response (<Other/>)",
				((ContractRequest) new XmlAdRequest(null)).parseVast("<Other/>", 200).getError().getMessage());
	}
}
