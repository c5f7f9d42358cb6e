/*
 * Forwards the MRAID controller's URL open and close events to the banner's click listener as
 * onAdHidden and onAdShown; both are dropped when no click listener is set.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.controllers.MraidController;

/**
 * An URL opened by the creative: onUrlClosed is the click, onUrlOpened leaving the app.
 */
class InlineLifecycleListener implements MraidController.LifecycleListener {

    final AdInline adInline;

    InlineLifecycleListener(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onUrlOpened() {
        if (adInline.adClickListener != null) {
            adInline.adClickListener.onAdHidden(adInline);
        }
    }

    @Override
    public void onUrlClosed() {
        if (adInline.adClickListener != null) {
            adInline.adClickListener.onAdShown(adInline);
        }
    }
}
