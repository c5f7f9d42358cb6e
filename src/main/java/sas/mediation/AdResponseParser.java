/*
 * Builds an AdResponse from an ad call body in one pass. A late answer is rejected first; then
 * fields are copied with defaults for missing keys, and the optional price, bid list and extras
 * are added. Two checks run last. Either check, a timeout or malformed JSON ends in an exception
 * instead of a response.
 */
package sas.mediation;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.device.MapUtils;
import ad.events.reporting.AdCallReporter;
import ad.events.reporting.AdEventTracker;
import ads.bidding.model.AdFormat;
import ads.bidding.model.AdResponse;
import ads.bidding.model.BidAdResponse;
import ads.bidding.model.BidInfo;
import app.ads.sdk.core.error.NetworkException;
import app.ads.sdk.core.error.ValidationException;
import sas.bidding.BiddingAdPrice;

/**
 * Parses the JSON body of an ad call into an AdResponse. Keys are named after the AdResponse
 * fields; a body carrying "bidderName" gives a BidAdResponse.
 */
public class AdResponseParser {

    /**
     * @param body the ad call response body
     * @param remainingTime milliseconds left before the caller's deadline
     * @param reporter notified of an ad whose format is unknown
     * @return the parsed response, never null
     */
    public static AdResponse parse(String body, long remainingTime, AdCallReporter reporter) throws JSONException, ValidationException, NetworkException {
        // An answer that comes after the deadline is a timeout, whatever it holds.
        if (remainingTime <= 0) {
            // For remainingTime -250 the message says 250 ms after the deadline; exactly 0 also
            // counts as late.
            throw new NetworkException("Ad call timeout: response received " + (-remainingTime) + " ms after the deadline");
        }

        JSONObject json = new JSONObject(body);
        // The subclass is chosen only by whether the key exists, whatever its value.
        AdResponse response = json.has("bidderName") ? new BidAdResponse(json) : new AdResponse();

        response.setPlacementId(json.optString("placementId", null));
        response.setAdId(json.optString("adId", null));
        response.setRequestId(json.optString("requestId", null));
        response.setAdFormat(AdFormat.fromCode(json.optInt("format", -1)));
        // Missing content defaults to an empty string, which the emptiness check below relies on.
        response.setAdContent(json.optString("adContent", ""));
        response.setWidth(json.optInt("width", -1));
        response.setHeight(json.optInt("height", -1));
        response.setClickUrl(json.optString("clickUrl", null));
        response.setClickTrackers(json.optString("clickTrackers", ""));
        response.setTimeout(json.optInt("timeout", -1));
        response.setPriority(json.optInt("priority", 0));
        response.setCacheTtl(json.optLong("cacheTtl", 0));
        // expireTime is the parse time plus cacheTtl in milliseconds: a cacheTtl of 60000 expires
        // one minute after parsing, and the default 0 expires at once.
        response.setTimestamp(System.currentTimeMillis());
        response.setExpireTime(response.getTimestamp() + response.getCacheTtl());

        JSONObject price = json.optJSONObject("price");
        if (price != null) {
            try {
                // A price object without cpm or currency throws JSONException, which propagates;
                // an IllegalArgumentException from BiddingAdPrice becomes a ValidationException
                // with the same message.
                response.setAdPrice(new BiddingAdPrice(price.getDouble("cpm"), price.getString("currency")));
            } catch (IllegalArgumentException e) {
                throw new ValidationException(e.getMessage());
            }
        }

        JSONArray bids = json.optJSONArray("bids");
        if (bids != null) {
            BidInfo[] bidInfos = new BidInfo[bids.length()];
            for (int i = 0; i < bids.length(); i++) {
                // An element that is not an object throws JSONException and ends the whole parse.
                JSONObject bid = bids.getJSONObject(i);
                BidInfo bidInfo = new BidInfo();
                bidInfo.setName(bid.optString("name", ""));
                bidInfo.setMarkup(bid.optString("markup", null));
                bidInfo.setWidth(bid.optInt("width", 0));
                bidInfo.setHeight(bid.optInt("height", 0));
                bidInfo.setCurrency(bid.optString("currency", ""));
                bidInfo.setFormat(AdFormat.fromCode(bid.optInt("format", -1)));
                bidInfo.setPriority(bid.optInt("priority", 0));
                bidInfo.setImpressionUrl(bid.optString("impressionUrl", null));
                JSONObject params = bid.optJSONObject("params");
                if (params != null) {
                    // Keys come from one JSON object, so each appears once in the map; a bid
                    // without params never gets setParams called.
                    HashMap<String, String> map = new HashMap<>();
                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, params.getString(key));
                    }
                    bidInfo.setParams(map);
                }
                bidInfos[i] = bidInfo;
            }
            response.setBids(bidInfos);
        }

        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            response.setExtras(new HashMap<>(MapUtils.toMap(extras)));
        }

        // An empty bids array counts as no bids, so empty content with "bids": [] fails here.
        if (response.getAdContent().length() == 0 && (response.getBids() == null || response.getBids().length == 0)) {
            throw new ValidationException("The ad response has neither content nor bids");
        }

        // This runs after the content check, so a body lacking both content and bids throws that
        // error and the reporter is never called. Only the top-level format is checked here, not
        // the formats of the bids.
        if (response.getAdFormat() == AdFormat.UNKNOWN) {
            ValidationException e = new ValidationException("Unknown ad format: " + json.opt("format"));
            reporter.onInvalidFormatError(e, null, response, null, AdEventTracker.AdResultType.UNKNOWN);
            throw e;
        }

        return response;
    }
}
