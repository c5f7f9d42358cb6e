/*
 * Adapter that gives MraidController a WebInterstitialContainer as its view. The same instance is
 * returned on every call.
 */
package com.ixridor.sdk.containers;

import android.view.View;

import com.ixridor.sdk.controllers.MraidController;

class InterstitialViewProvider implements MraidController.ViewHolder {
    final WebInterstitialContainer container;

    InterstitialViewProvider(WebInterstitialContainer container) {
        this.container = container;
    }

    /**
     * The controller gets the interstitial container itself as its view.
     */
    @Override
    public View getView() {
        return container;
    }
}
