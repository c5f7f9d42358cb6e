/*
 * Acts as the orientation host for an inline ad. It supplies the context and screen size, and
 * reacts to a reported layout change.
 */
package com.ixridor.sdk.pub.views;

import android.content.Context;

import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.controllers.OrientationController;
import com.ixridor.sdk.network.entities.Dimen;

import mraid.bridge.MraidBridge;

/**
 * After an orientation change the cached sizes are dropped, the layout is applied again and the
 * shown web container gets its new sizes.
 */
class InlineContextProvider implements OrientationController.ContextHost {

    final AdInline adInline;

    InlineContextProvider(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onLayoutChanged() {
        // reset() runs before refreshLayout, so the new layout is applied to freshly cleared
        // values.
        adInline.reset();
        adInline.refreshLayout();
        WebContainer container = adInline.getSingleInnerContainer();
        // When there is no single inner container, only the ad's own layout is refreshed. The
        // current size is not among the properties resent here, unlike in
        // WebInterstitialContainer.onContentShown.
        if (container != null) {
            container.refresh(MraidBridge.PROP_SCREEN_SIZE, MraidBridge.PROP_MAX_SIZE, MraidBridge.PROP_CURRENT_POSITION,
                    MraidBridge.PROP_DEFAULT_POSITION);
        }
    }

    @Override
    public Context getContext() {
        return adInline.getContext();
    }

    @Override
    public Dimen getScreenSize() {
        return adInline.getScreenSize();
    }
}
