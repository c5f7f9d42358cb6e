package com.ixridor.sdk.containers;

import android.view.View;

import com.ixridor.sdk.controllers.MraidController;

class ViewProvider2 implements MraidController.ViewHolder {
    final InterstitialContainer2 container;

    ViewProvider2(InterstitialContainer2 container) {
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
