/*
 * Builds, wires and shows a web container for an inline ad, then starts loading its markup.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.network.entities.AdResponse;

/**
 * Creates the web container for a banner answer, adds it unseen so it lays out, and loads the
 * creative into it.
 */
class ContainerCreateRunnable implements Runnable {

    final AdInline adInline;
    final AdResponse response;
    final String source;

    ContainerCreateRunnable(AdInline adInline, AdResponse response, String source) {
        this.adInline = adInline;
        this.response = response;
        this.source = source;
    }

    @Override
    public void run() {
        // If the ad view is destroyed by the time this runs, no container is created.
        if (adInline.isDestroyed()) {
            return;
        }
        WebContainer container = new WebContainer(adInline.getContext(), adInline.containerListener, adInline);
        container.setImpressionUrl(AdResponse.getTrackingUrl(response));
        container.setMraidListener(adInline.mraidController);
        container.setWeakRefBaseContainer(adInline);
        adInline.showInnerContainer(container);
        // The load starts last, after the container has its tracking URL and MRAID listener and
        // has been handed to showInnerContainer.
        container.evaluateUrl(source, true, false, false);
    }
}
