/*
 * Top-level served-ad response holding a version string and the ad content, parsed from JSON by
 * parse, which hands the "ad" object to AdContent.parse. The static helpers accept a possibly null
 * response and check response, ad and tag data for null in turn. Callers can therefore ask for the
 * tag source or tracking URL without guarding each level themselves.
 */
package com.ixridor.sdk.network.entities;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Serializable;

import app.net.request.ResponseParser;

public class AdResponse extends BaseEntity implements Serializable {
    /**
     * Shared AdResponseParser instance; it unwraps the "adServing" member of a raw body and calls
     * parse on it.
     */
    public static transient ResponseParser<AdResponse> parser = new AdResponseParser();

    private String version;
    private AdContent ad;

    public AdResponse(String version, AdContent ad) {
        this.version = version;
        this.ad = ad;
    }

    public AdContent getAd() {
        return ad;
    }

    public static String getTagSrc(AdResponse adResponse) {
        return hasTagData(adResponse) ? adResponse.getAd().getTagData().getSrc() : null;
    }

    /**
     * Same contract as AdContent.parse: a non-object value is left unconsumed and gives null;
     * null-valued or unknown keys are skipped.
     */
    public static AdResponse parse(JsonReader reader) throws IOException {
        AdResponse adResponse = null;

        String name;
        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            reader.beginObject();

            String version = null;
            AdContent ad = null;

            while (reader.hasNext()) {
                name = reader.nextName();
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    if (name.equals("version")) {
                        version = reader.nextString();
                    } else if (name.equals("ad")) {
                        ad = AdContent.parse(reader);
                    } else {
                        reader.skipValue();
                    }
                }
            }

            reader.endObject();
            adResponse = new AdResponse(version, ad);
        }

        return adResponse;
    }

    public static boolean hasAd(AdResponse adResponse) {
        return adResponse != null && adResponse.getAd() != null;
    }

    public static boolean hasTagData(AdResponse adResponse) {
        return adResponse != null && adResponse.getAd() != null && adResponse.getAd().getTagData() != null;
    }

    public static String getTrackingUrl(AdResponse adResponse) {
        String trackingUrl = null;

        // Both parts come from the same ad and are joined with no separator, so base "B/" and
        // impression "i?x" give "B/i?x".
        if (hasTagData(adResponse) && adResponse.getAd().getTagData().getImpressionUrl() != null) {
            trackingUrl = adResponse.getAd().getTrackingUrlBase() +
                    adResponse.getAd().getTagData().getImpressionUrl();
        }

        return trackingUrl;
    }
}
