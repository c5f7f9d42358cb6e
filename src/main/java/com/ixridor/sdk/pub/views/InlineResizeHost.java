/*
 * Gives the resize controller the banner's size, status bar offset, bounds, visible rectangle and
 * root view, all read from AdInline on each call. attachContainer is the way back: it resets the
 * resize controller, clears the banner's inner container and attaches the given container again.
 */
package com.ixridor.sdk.pub.views;

import android.graphics.Rect;
import android.view.View;

import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.controllers.ResizedAdController;

/**
 * The banner's place in the app for a resized ad, and the way back into the banner on collapse.
 */
class InlineResizeHost implements ResizedAdController.ResizeHost {

    final AdInline adInline;

    InlineResizeHost(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public int getWidth() {
        return adInline.getWidth();
    }

    @Override
    public int getHeight() {
        return adInline.getHeight();
    }

    @Override
    public int getTopOffset() {
        return adInline.statusBarHeight;
    }

    @Override
    public boolean isFullscreen() {
        // Fullscreen here is the banner's statusBarAware flag, just as the top offset is its
        // statusBarHeight.
        return adInline.statusBarAware;
    }

    @Override
    public void attachContainer(WebContainer container) {
        adInline.resizeController.reset(container, adInline.containerListener);
        adInline.innerContainer = null;
        adInline.attachContainer(container, false);
    }

    @Override
    public Rect getBounds() {
        return adInline.getRootViewRectInWindow();
    }

    @Override
    public Rect getVisibleRect() {
        return adInline.getViewRect();
    }

    @Override
    public View getRootView() {
        return adInline.getRootView();
    }
}
