package com.smartadserver.android.library.ui;

import ads.bidding.model.AdResponse;

/**
 * Stand-in for the ad view class of the com.smartadserver library (not the real one): only the
 * listener type that app.ad.request2.AdLoader notifies.
 */
public class AdView {

    /**
     * Notified by AdLoader of the result of an ad call.
     */
    public interface AdResponseListener {

        void onAdReceived(AdResponse adResponse);

        void onAdFailed(Exception e);
    }
}
