/*
 * Connects the ad loader's events to an inline ad.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.controllers.BaseAdController;
import com.ixridor.sdk.controllers.VastAdController;

import java.util.Observable;

import ad.view.AdUtils;

/**
 * Loader events: every result goes to AdInline.onAdResult; an expired ad is reloaded, or marked
 * for reload while the view is paused. No new ad is taken while the current one is expanded,
 * resized or fullscreen.
 */
class InlineControllerCallbacks implements VastAdController.AdLoadListener {

    final AdInline adInline;

    InlineControllerCallbacks(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public boolean isBusy() {
        return adInline.resizeController.getResized() || adInline.fullscreenController.getReparented()
                || AdUtils.isAdContainerVisible(adInline.getContext());
    }

    @Override
    public void onUpdate(Observable observable, Object result) {
        // Every result, whatever its type, is forwarded unchanged; AdInline.onAdResult decides
        // what to do with it.
        adInline.onAdResult(result);
    }

    @Override
    public void onFinished() {
        // A paused loader does not reload now; reloadPending records that a reload is owed.
        if (adInline.bannerAdLoader.getState() == BaseAdController.ControllerState.PAUSED) {
            adInline.reloadPending = true;
        } else {
            adInline.bannerAdLoader.reloadSession();
        }
    }
}
