/*
 * Handles an MRAID close request from the creative of an inline ad.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.controllers.MraidController;

/**
 * MRAID close: a resized ad collapses back into the banner, otherwise the banner closes.
 */
class InlineCloseCallback implements MraidController.CloseListener {

    final AdInline adInline;

    InlineCloseCallback(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onClose() {
        // Collapsing is chosen when an inner container exists or any view tagged resized_container
        // is found in the root view. Otherwise the banner itself is closed with
        // setCollapsed(true).
        if (adInline.innerContainer != null || adInline.getRootView().findViewWithTag("resized_container") != null) {
            adInline.resizeController.collapse();
        } else {
            adInline.setCollapsed(true);
        }
    }
}
