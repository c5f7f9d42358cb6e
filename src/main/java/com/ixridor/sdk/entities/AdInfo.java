package com.ixridor.sdk.entities;

import android.text.TextUtils;

import com.ixridor.sdk.entities.vast.VastLinear;
import com.ixridor.sdk.entities.vast.VastTracking;

import java.io.Serializable;

public class AdInfo implements Serializable, Comparable<AdInfo> {

    String adId;

    VastLinear linearCreative;
    VastTracking tracking;


    public String getMediaUrl() {
        if (null != linearCreative) {
            linearCreative.getVideoClicks();
            throw null;
        }
        return null;
    }


    public String getAdId() {
        return adId;
    }


    /**
     * Returns false if tracking is null or its url or event is empty. Otherwise the event must
     * contain the lowercase substring "skip"; for example, "skip" or "onskip" both count.
     */
    public boolean isSkippable() {
        if (null == tracking) {
            return false;
        }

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
        return 0;
    }
}
