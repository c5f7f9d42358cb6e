package com.ixridor.sdk.pub.views;

import android.content.Context;

import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.controllers.OrientationController;
import com.ixridor.sdk.network.entities.Dimen;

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
        adInline.reset();
        adInline.refreshLayout();
        WebContainer container = adInline.getSingleInnerContainer();
        if (container != null) {
            container.refresh(2, 3, 0, 1);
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
