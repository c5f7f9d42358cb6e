/*
 * Turns an MRAID close request into a click on the interstitial container's close button, so a
 * script-driven close takes the same path as a tap.
 */
package com.ixridor.sdk.containers;

import com.ixridor.sdk.controllers.MraidController;

class InterstitialCloseListener implements MraidController.CloseListener {
    final WebInterstitialContainer container;

    InterstitialCloseListener(WebInterstitialContainer container) {
        this.container = container;
    }

    @Override
    public void onClose() {
        container.closeController.getCloseButton().performClick();
    }
}
