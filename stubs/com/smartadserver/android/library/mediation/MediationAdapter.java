package com.smartadserver.android.library.mediation;

/**
 * Stand-in for the mediation adapter type of the com.smartadserver library (not the real one).
 * ads.bidding.model.BidInfo only stores and returns it; no member is called.
 */
public interface MediationAdapter {
}
