/*
 * Handles the web container's events for an inline ad, with AdInline holding all the state that is
 * touched.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.WebContainer;

import mraid.listeners.ContainerListener;

/**
 * Web container events of the inline ad. Once the page has loaded the properties are sent; once
 * it has taken them the ad is shown, its impression tracked, the loaded callback fired and its
 * viewability sent.
 */
class InlineContainerCallbacks implements ContainerListener {

    final AdInline adInline;

    InlineContainerCallbacks(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onContainerReady(BaseContainerView containerView) {
    }

    @Override
    public void onContainerChanged(BaseContainerView containerView, boolean loaded) {
        containerView.refresh();
    }

    @Override
    public void onContainerShown(BaseContainerView containerView) {
        // Only a WebContainer is expected here; any other container type makes the cast throw
        // ClassCastException.
        WebContainer container = (WebContainer) containerView;
        // The container is attached first, then its close button is set up and the impression
        // tracked, before the inline controller is told it has content.
        adInline.attachContainer(container, true);
        adInline.setupCloseButton(container);
        adInline.trackImpression(container);
        adInline.inlineController.setHasContent(true);
        if (adInline.adListener != null) {
            adInline.adListener.onAdClicked(adInline);
        }
        // the viewability tracked before the ad was ready reaches it now
        container.setViewablePercentage(Math.round(adInline.positionTracker.getVisiblePercent()));
        // The visible state is taken from visibilityController, kept separate from the viewable
        // percentage set above.
        container.setVisibleState(adInline.visibilityController.isActive());
    }

    @Override
    public void onContainerHidden(BaseContainerView containerView) {
    }
}
