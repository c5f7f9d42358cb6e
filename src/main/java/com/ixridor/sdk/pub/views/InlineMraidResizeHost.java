/*
 * Adapts AdInline to the MRAID controller's resize calls. A resize stores the properties on the
 * resize controller and then shows the banner's single web container at the given rectangle. The
 * position, maximum size and close region queries read the banner's current geometry. Queries that
 * need the web container return null when the banner has none.
 */
package com.ixridor.sdk.pub.views;

import android.graphics.Rect;

import com.ixridor.sdk.containers.ContentLoader;
import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.controllers.MraidController;
import com.ixridor.sdk.entities.ClosableExpansionProperties;
import com.ixridor.sdk.entities.ClosePosition;

/**
 * What MRAID resize needs from the inline ad; a valid resize is shown over the app. It also gives
 * the web view that MRAID errors go to.
 */
class InlineMraidResizeHost implements MraidController.ResizeHost, MraidController.WebViewHolder {

    final AdInline adInline;

    InlineMraidResizeHost(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void applyResize(Rect position, ClosableExpansionProperties properties) {
        adInline.resizeController.setResizeParams(properties);
        adInline.resizeController.showResized(adInline.getSingleInnerContainer(), position, properties, true, false);
    }

    @Override
    public Rect getCurrentPosition() {
        return adInline.getViewRect();
    }

    @Override
    public Rect getMaxSize() {
        // The maximum size is the root view's rectangle in the window, not the banner's own
        // rectangle.
        return adInline.getRootViewRectInWindow();
    }

    @Override
    public Rect getCloseRegion(ClosePosition closePosition, Rect params) {
        WebContainer container = adInline.getSingleInnerContainer();
        return container != null ? container.computeCloseRect(closePosition, params) : null;
    }

    @Override
    public ContentLoader getWebView() {
        WebContainer container = adInline.getSingleInnerContainer();
        return container != null ? container.getWebView() : null;
    }
}
