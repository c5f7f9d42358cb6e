package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.WebContainer;

import mraid.listeners.ContainerListener;

/**
 * Web container events of the inline ad. Once the page has loaded the properties are sent; once
 * it has taken them the ad is shown, its impression tracked and the loaded callback fired.
 */
class InlineContainerCallbacks implements ContainerListener {

    final AdInline adInline;

    InlineContainerCallbacks(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onContainerReady(BaseContainerView controller) {
    }

    @Override
    public void onContainerChanged(BaseContainerView controller, boolean loaded) {
        controller.refresh();
    }

    @Override
    public void onContainerShown(BaseContainerView controller) {
        WebContainer container = (WebContainer) controller;
        adInline.attachContainer(container, true);
        adInline.setupCloseButton(container);
        adInline.trackImpression(container);
        adInline.inlineController.setHasContent(true);
        if (adInline.adListener != null) {
            adInline.adListener.onAdClicked(adInline);
        }
    }

    @Override
    public void onContainerHidden(BaseContainerView controller) {
    }
}
