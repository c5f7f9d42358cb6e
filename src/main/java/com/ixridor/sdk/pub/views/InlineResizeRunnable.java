/*
 * Posted task that hands the container to the resize controller again; it is skipped when the
 * banner or the container was destroyed before it ran.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.containers.WebContainer;

/**
 * Shows a resized container again after the layout that took it out of the banner.
 */
class InlineResizeRunnable implements Runnable {

    final AdInline adInline;
    final WebContainer container;

    InlineResizeRunnable(AdInline adInline, WebContainer container) {
        this.adInline = adInline;
        this.container = container;
    }

    @Override
    public void run() {
        if (adInline.isDestroyed() || container.isDestroyed()) {
            return;
        }
        adInline.resizeController.resize(container);
    }
}
