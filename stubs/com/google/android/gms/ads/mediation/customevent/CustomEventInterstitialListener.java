// Stand-in for the mediation host's interstitial listener (play-services-ads, not served here;
// not the real one): the host implements it to hear what the interstitial adapter reports.
package com.google.android.gms.ads.mediation.customevent;

/**
 * Lacks the library's onAdClosed callback.
 */
public interface CustomEventInterstitialListener {

    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdClicked();

    void onAdOpened();

    void onAdLeftApplication();
}
