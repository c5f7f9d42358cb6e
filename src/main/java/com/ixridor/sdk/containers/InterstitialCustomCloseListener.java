/*
 * Passes the MRAID useCustomClose flag straight to setHideImage on the interstitial container's
 * close controller, so a true value requests that the close image be hidden.
 */
package com.ixridor.sdk.containers;

import com.ixridor.sdk.controllers.MraidController;

class InterstitialCustomCloseListener implements MraidController.CustomCloseListener {
    final WebInterstitialContainer container;

    InterstitialCustomCloseListener(WebInterstitialContainer container) {
        this.container = container;
    }

    @Override
    public void onUseCustomClose(boolean useCustomClose) {
        container.closeController.setHideImage(useCustomClose);
    }
}
