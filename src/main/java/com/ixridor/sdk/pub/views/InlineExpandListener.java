/*
 * Relays the expanded ad's lifecycle to the owning AdInline. While the expansion is open the
 * banner's position tracker is paused, and the finish event hands the close to the banner before
 * tracking resumes. Click and leave events go to the click listener as onAdShown and onAdHidden,
 * and getViewId returns the banner's unique id.
 */
package com.ixridor.sdk.pub.views;

import app.broadcast.ExpandReceiver;

import com.ixridor.sdk.network.entities.PartMode;

/**
 * Events of the expanded ad, sent back from AdActivity: opened, closed, clicked and left.
 */
class InlineExpandListener implements ExpandReceiver.ExpandListener {

    final AdInline adInline;

    InlineExpandListener(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onExpandStart(PartMode type) {
        adInline.positionTracker.pause();
        if (adInline.stateListener != null) {
            adInline.stateListener.onAdReady(adInline);
        }
    }

    @Override
    public void onExpandFinish(PartMode type) {
        // The banner handles the close before the tracker resumes and before the state listener
        // hears onAdClosed.
        adInline.onExpandClosed(type);
        adInline.positionTracker.resume();
        if (adInline.stateListener != null) {
            adInline.stateListener.onAdClosed(adInline);
        }
    }

    @Override
    public void onClick() {
        if (adInline.adClickListener != null) {
            adInline.adClickListener.onAdShown(adInline);
        }
    }

    @Override
    public void onLeft() {
        if (adInline.adClickListener != null) {
            adInline.adClickListener.onAdHidden(adInline);
        }
    }

    @Override
    public String getViewId() {
        return adInline.getUniqueId();
    }
}
