/*
 * Called by the position tracker: the visible flag enables or disables the visibility controller,
 * and the visible percent is passed on unchanged.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.controllers.PositionTracker;

/**
 * Hands the on-screen share of the banner to the playback tracker.
 */
class InlineViewabilityListener implements PositionTracker.ViewabilityListener {

    final AdInline adInline;

    InlineViewabilityListener(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onViewabilityChanged(boolean visible, float visiblePercent) {
        adInline.visibilityController.setEnabled(visible);
        adInline.visibilityController.setViewablePercentage(visiblePercent);
    }
}
