/*
 * Reacts to the banner's child switches. A shown child makes the banner visible and marks it as
 * having content. The end of an exit transition collapses the banner, and a removed child that is
 * a container is destroyed. Hidden and show-transition-end events are ignored.
 */
package com.ixridor.sdk.pub.views;

import android.view.View;

import com.ixridor.sdk.containers.BaseContainerView;

import shared.sdk.core.tracking.ObservableView;

/**
 * Banner switch events: the banner shows when a container comes in, and the container it
 * replaced is destroyed.
 */
class InlineViewSwitchListener implements ObservableView.ChildListener {

    final AdInline adInline;

    InlineViewSwitchListener(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onViewShown(View shown, View replaced) {
        adInline.setVisibility(View.VISIBLE);
        adInline.inlineController.setHasContent(true);
    }

    @Override
    public void onViewHidden(View hidden, View replacement) {
    }

    @Override
    public void onExitTransitionEnd(View view, View switcher) {
        adInline.setCollapsed(true);
    }

    @Override
    public void onShowTransitionEnd(View shown, View replaced) {
    }

    @Override
    public void onViewRemoved(View container) {
        // Removed views that are not containers are not destroyed.
        if (container instanceof BaseContainerView) {
            ((BaseContainerView) container).destroy();
        }
    }
}
