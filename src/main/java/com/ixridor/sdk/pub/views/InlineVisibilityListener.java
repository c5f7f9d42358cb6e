/*
 * Applies the playback tracker's changes to the banner's current inner container, doing nothing
 * when there is none. The active state becomes the container's visible state.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.controllers.PlaybackTracker;

/**
 * Sends viewable and viewable percentage to the shown container, rounding the percentage.
 */
class InlineVisibilityListener implements PlaybackTracker.PlaybackTrackerListener {

    final AdInline adInline;

    InlineVisibilityListener(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onViewablePercentageChanged(float percentage) {
        BaseContainerView container = adInline.getBaseInnerContainer();
        if (container != null) {
            // Math.round gives 50 for 49.5 and 49 for 49.4 before the value reaches the container.
            container.setViewablePercentage(Math.round(percentage));
        }
    }

    @Override
    public void onActiveChanged(boolean isActive) {
        BaseContainerView container = adInline.getBaseInnerContainer();
        if (container != null) {
            container.setVisibleState(isActive);
        }
    }
}
