/*
 * Holds one served ad's data, built from JSON by parse: a tracking URL base, a refresh interval,
 * nested tag data and banner size, and a bid price with currency. parse reads each recognised key
 * into a local and hands nested objects to AdTagData.parse and BannerSize.parse. It builds the
 * instance through the full constructor only after the whole object has been read.
 */
package com.ixridor.sdk.network.entities;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Serializable;

public class AdContent implements Serializable {
    private String trackingUrlBase;
    private int refreshInterval;
    private AdTagData tagData;
    private BannerSize bannerSize;
    private Double bidPrice;
    private String currency;

    public AdContent() {
    }

    public AdContent(String trackingUrlBase, int refreshInterval,
                     AdTagData tagData, BannerSize bannerSize,
                     Double bidPrice, String currency) {
        this.trackingUrlBase = trackingUrlBase;
        this.refreshInterval = refreshInterval;
        this.tagData = tagData;
        this.bannerSize = bannerSize;
        this.bidPrice = bidPrice;
        this.currency = currency;
    }

    /**
     * Replaces the tag data after construction; parse does not use this and passes tag data to the
     * constructor instead.
     */
    public void setTagData(AdTagData tagData) {
        this.tagData = tagData;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public AdTagData getTagData() {
        return tagData;
    }

    public String getTrackingUrlBase() {
        return trackingUrlBase;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    /**
     * Expects the reader to sit on the ad value. If that value is not an object, nothing is
     * consumed and null is returned; otherwise the whole object is consumed.
     */
    public static AdContent parse(JsonReader reader) throws IOException {
        AdContent adContent = null;
        String name;
        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            reader.beginObject();
            // Default used when refreshInterval is absent or JSON null, so {} yields 30.
            int refreshInterval = 30;
            String trackingUrlBase = null;
            AdTagData tagData = null;
            BannerSize bannerSize = null;
            Double bidPrice = null;
            String currency = null;

            while (reader.hasNext()) {
                name = reader.nextName();
                // A JSON null is skipped, leaving the local at its default rather than clearing
                // it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // Keys are matched case-sensitively and exactly as spelled here, so "bidPrice"
                    // would fall to the skip branch rather than filling bidPrice.
                    if (name.equals("BannerSize")) {
                        bannerSize = BannerSize.parse(reader);
                    } else if (name.equals("trackingUrlBase")) {
                        trackingUrlBase = reader.nextString();
                    } else if (name.equals("refreshInterval")) {
                        refreshInterval = reader.nextInt();
                    } else if (name.equals("bidprice")) {
                        bidPrice = reader.nextDouble();
                    } else if (name.equals("currency")) {
                        currency = reader.nextString();
                    } else if (name.equals("tagData")) {
                        tagData = AdTagData.parse(reader);
                    } else {
                        reader.skipValue();
                    }
                }
            }

            reader.endObject();
            adContent = new AdContent(trackingUrlBase, refreshInterval, tagData, bannerSize, bidPrice, currency);
        }

        return adContent;
    }
}
