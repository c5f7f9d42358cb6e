/*
 * Wraps one linear VAST creative and one chosen media file as a playable ad item, and derives its
 * media URL, click-through URL, video check and skip flag from them. Each getter checks for null
 * at every step, so a missing part gives null or false instead of throwing.
 */
package com.ixridor.sdk.entities;

import android.text.TextUtils;

import com.ixridor.sdk.entities.vast.VastLinear;
import com.ixridor.sdk.entities.vast.VastMediaFile;
import com.ixridor.sdk.entities.vast.VastTracking;

import java.io.Serializable;

public class AdInfo implements Serializable, Comparable<AdInfo> {

    String adId;

    VastLinear linearCreative;
    VastTracking tracking;
    VastMediaFile mediaFile;

    public AdInfo(VastLinear linearCreative, VastMediaFile mediaFile) {
        this.linearCreative = linearCreative;
        this.mediaFile = mediaFile;
    }

    public String getMediaUrl() {
        if (null != mediaFile) {
            return mediaFile.getUrl();
        }
        return null;
    }

    /**
     * The media URL is the key of this item's tracking URLs in TrackingUrlDispatcher.
     */
    public String getUrl() {
        return getMediaUrl();
    }

    public String getTrackingData() {
        // Gives the same value as getMediaUrl and getUrl, so the tracking data and the tracking
        // key always match.
        return getMediaUrl();
    }

    public String getClickUrl() {
        if (null != linearCreative && null != linearCreative.getVideoClicks()) {
            // Null when either the linear creative or its VideoClicks element is absent.
            return linearCreative.getVideoClicks().getClickThrough();
        }
        return null;
    }

    public boolean hasVideo() {
        // True only for a MIME type beginning with video/, such as video/mp4; a null file or a
        // null type gives false.
        return null != mediaFile && null != mediaFile.getType() && mediaFile.getType().startsWith("video/");
    }

    public String getAdId() {
        return adId;
    }


    public boolean isSkippable() {
        if (null == tracking) {
            return false;
        }

        // A skip flag needs a tracking element with both a non-empty URL and a non-empty event;
        // the event then only has to contain skip, so skip or any longer name holding it counts.
        if (TextUtils.isEmpty(tracking.getUrl())) {
            return false;
        }

        if (TextUtils.isEmpty(tracking.getEvent())) {
            return false;
        }
        return tracking.getEvent().contains("skip");
    }


    @Override
    public int compareTo(AdInfo another) {
        // Every pair of items compares as equal.
        return 0;
    }
}
