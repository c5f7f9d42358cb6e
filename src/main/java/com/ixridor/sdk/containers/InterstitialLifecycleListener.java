/*
 * Adapter that lets MraidController report the open and close of a URL to a
 * WebInterstitialContainer. Each event is passed to the container's eventListener.
 */
package com.ixridor.sdk.containers;

import com.ixridor.sdk.controllers.MraidController;

class InterstitialLifecycleListener implements MraidController.LifecycleListener {
    final WebInterstitialContainer container;

    InterstitialLifecycleListener(WebInterstitialContainer container) {
        this.container = container;
    }

    /**
     * Opening a URL reports onReady, and closing it reports onClose. eventListener must be
     * non-null here.
     */
    @Override
    public void onUrlOpened() {
        container.eventListener.onReady();
    }

    @Override
    public void onUrlClosed() {
        // The eventListener field is read at each call, so this reaches whatever listener the
        // container holds at that moment.
        container.eventListener.onClose();
    }

}
