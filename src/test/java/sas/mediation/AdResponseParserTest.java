/*
 * Parses bid JSON with AdResponseParser and checks the fields read into BidAdResponse and BidInfo,
 * what BiddingAdValidator accepts, how MediationRequestJson nests one entry, and which exception
 * each bad input raises. parse takes the body, a remaining time in milliseconds and an
 * AdCallReporter.
 */
package sas.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ad.events.reporting.AdCallReporter;
import ads.bidding.model.AdFormat;
import ads.bidding.model.AdResponse;
import ads.bidding.model.BidAdResponse;
import ads.bidding.model.BidInfo;
import app.ads.sdk.core.error.NetworkException;
import app.ads.sdk.core.error.ValidationException;
import sas.bidding.BiddingAdValidator;

@RunWith(RobolectricTestRunner.class)
public class AdResponseParserTest {

	/**
	 * Format 1 is read as INTERSTITIAL and the inner bid's format 0 as BANNER; clickTrackers is
	 * one space-separated string that yields two URLs; price is a cpm of 2.5 in USD.
	 */
	private static final String BID = "{\"bidderName\":\"bidder\",\"placementId\":\"1160279\",\"format\":1,"
			+ "\"adContent\":\"<div>ad</div>\",\"width\":320,\"height\":480,\"clickTrackers\":\"http://127.0.0.1/a http://127.0.0.1/b\","
			+ "\"price\":{\"cpm\":2.5,\"currency\":\"USD\"},\"cacheTtl\":60000,"
			+ "\"bids\":[{\"name\":\"net\",\"width\":300,\"height\":250,\"currency\":\"USD\",\"format\":0,\"params\":{\"k\":\"v\"}}],"
			+ "\"extras\":{\"rtb\":true}}";

	@Test
	public void bidJsonGivesItsPriceAndValidity() throws Exception {
		BidAdResponse bid = (BidAdResponse) AdResponseParser.parse(BID, 1000, new AdCallReporter());

		assertEquals("bidder", bid.getBidderName());
		assertEquals(AdFormat.INTERSTITIAL, bid.getAdFormat());
		assertEquals(2.5, bid.getAdPrice().getCpm(), 0);
		assertEquals("USD", bid.getAdPrice().getCurrency());
		assertEquals(2, bid.getClickTrackerUrls().length);
		BidInfo info = bid.getBids()[0];
		assertEquals(AdFormat.BANNER, info.getFormat());
		assertEquals("v", info.getParams().get("k"));
		assertEquals(Boolean.TRUE, bid.getExtras().get("rtb"));
		assertTrue(new BiddingAdValidator(bid).isValid());

		// The entry's first argument ends up as insertionId and its last as sdk.name inside the
		// mediation array, and toJson's last argument as sas.networkId.
		MediationRequestJson.MediationEntry entry = new MediationRequestJson.MediationEntry(7, 120, "ok", 1, "net");
		JSONObject json = MediationRequestJson.toJson(11, 1700000000000L, Collections.singletonList(entry), 3, 85867);
		assertEquals(7, json.getJSONArray("mediation").getJSONObject(0).getInt("insertionId"));
		assertEquals("net", json.getJSONArray("mediation").getJSONObject(0).getJSONObject("sdk").getString("name"));
		assertEquals(85867, json.getJSONObject("sas").getInt("networkId"));
	}

	@Test
	public void validatorWantsAPriceAndAnUnexpiredAd() throws Exception {
		// Has no price object, so the validator rejects it.
		AdResponse noPrice = AdResponseParser.parse("{\"format\":0,\"adContent\":\"x\"}", 1000, new AdCallReporter());
		assertFalse(new BiddingAdValidator(noPrice).isValid());

		AdResponse expired = AdResponseParser.parse(BID, 1000, new AdCallReporter());
		// An expiry one millisecond in the past makes an otherwise valid bid invalid.
		expired.setExpireTime(System.currentTimeMillis() - 1);
		assertFalse(new BiddingAdValidator(expired).isValid());
	}

	@Test
	public void parserErrors() throws Exception {
		// A remaining time of 0 fails with NetworkException even though BID is well formed; broken
		// JSON gives JSONException; a missing adContent, format 9 or a cpm of 0 give
		// ValidationException.
		assertFails(NetworkException.class, BID, 0);
		assertFails(JSONException.class, "{\"adContent\": <div>", 1000);
		assertFails(ValidationException.class, "{\"format\":0}", 1000);
		assertFails(ValidationException.class, "{\"format\":9,\"adContent\":\"x\"}", 1000);
		assertFails(ValidationException.class, "{\"format\":0,\"adContent\":\"x\",\"price\":{\"cpm\":0,\"currency\":\"EUR\"}}", 1000);
	}

	/**
	 * Passes only if parse throws exactly the expected class, since a subclass fails the equality
	 * check; if parsing succeeds, fail throws an AssertionError, which is an Error and so escapes
	 * the catch.
	 */
	private static void assertFails(Class<? extends Exception> expected, String body, long remaining) {
		try {
			AdResponseParser.parse(body, remaining, new AdCallReporter());
			fail("parsed " + body);
		} catch (Exception e) {
			assertEquals(expected, e.getClass());
		}
	}
}
