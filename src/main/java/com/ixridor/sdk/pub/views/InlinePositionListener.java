/*
 * Called by the position tracker with the banner's new offset. It stores the offset on the single
 * web container and refreshes only the current-position property. It then moves the web view to
 * the same x and y.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.controllers.PositionTracker;
import com.ixridor.sdk.entities.Point;

import mraid.bridge.MraidBridge;

/**
 * Sends the banner's new position on screen to the web container.
 */
class InlinePositionListener implements PositionTracker.OffsetListener {

    final AdInline adInline;

    InlinePositionListener(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onOffsetChanged(Point offset) {
        WebContainer container = adInline.getSingleInnerContainer();
        if (container == null || offset == null) {
            return;
        }
        container.setCurrentPosition(offset);
        container.refresh(MraidBridge.PROP_CURRENT_POSITION);
        adInline.setWebViewPosition(container, offset.xPos, offset.yPos);
    }
}
