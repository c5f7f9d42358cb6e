/*
 * Exposes an inline ad to MraidController for expanding. The view, sizes, animation style and dim
 * flag come from AdInline, and the current container is the ad's single inner container.
 */
package com.ixridor.sdk.pub.views;

import android.view.View;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.controllers.MraidController;
import com.ixridor.sdk.entities.ViewCoords;
import com.ixridor.sdk.network.entities.Dimen;

import ad.view.AdUtils;

/**
 * What MRAID expand needs from the inline ad.
 */
class InlineExpandHost implements MraidController.ExpandHost {

    final AdInline adInline;

    InlineExpandHost(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public View getView() {
        return adInline;
    }

    @Override
    public Dimen getScreenSize() {
        return adInline.getScreenSize();
    }

    @Override
    public Dimen getStatusBarSize() {
        // Only the height is used, and it counts only when statusBarAware is set. With a status
        // bar height of 63, this gives Dimen(0, 63) when aware and Dimen(0, 0) otherwise.
        return new Dimen(0, adInline.statusBarAware ? adInline.statusBarHeight : 0);
    }

    @Override
    public int getAnimationType() {
        // The animation is passed as the int value of modalPresentationStyle.
        return adInline.modalPresentationStyle.getValue();
    }

    @Override
    public boolean isExpandable() {
        // Expanding needs a single inner container, and it is refused while an ad container is
        // already visible in the context.
        return adInline.getSingleInnerContainer() != null && !AdUtils.isAdContainerVisible(adInline.getContext());
    }

    @Override
    public boolean isDimOverlayEnabled() {
        return adInline.dimOverlayEnabled;
    }

    @Override
    public BaseContainerView getCurrentContainer() {
        return adInline.getSingleInnerContainer();
    }

    @Override
    public ViewCoords getDefaultPosition() {
        WebContainer container = adInline.getSingleInnerContainer();
        // Null when there is no single inner container.
        return container != null ? container.getDefaultPosition() : null;
    }

    /**
     * Wires the container of a two-part expand to this ad's parameters and MRAID controller.
     */
    @Override
    public BaseContainerView attachContainer(BaseContainerView container) {
        // Containers of any other type are returned as they are, without being wired.
        if (container instanceof WebContainer) {
            ((WebContainer) container).setParamListener(adInline);
            ((WebContainer) container).setMraidListener(adInline.mraidController);
        }
        return container;
    }

    @Override
    public String getUniqueId() {
        return adInline.getUniqueId();
    }
}
