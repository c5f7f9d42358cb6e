package com.ixridor.sdk.containers;

import android.view.View;

import shared.sdk.core.tracking.ObservableView;

/**
 * Routes player transition events of an WebInterstitialContainer to its eventListener. Each call is
 * skipped when eventListener is null.
 */
class TransitionCallback implements ObservableView.ChildListener {
    final WebInterstitialContainer container;

    TransitionCallback(WebInterstitialContainer container) {
        this.container = container;
    }

    @Override
    public void onViewRemoved(View showingChild) {
    }

    @Override
    public void onViewShown(View oldView, View newView) {
        // The container turns visible before onShow fires, so listeners see it already shown.
        container.setVisibility(View.VISIBLE);

        if (container.eventListener != null)
            container.eventListener.onShow();
    }

    @Override
    public void onExitTransitionEnd(View oldView, View newView) {
        if (container.eventListener != null)
            container.eventListener.onError(container.contentView, null);
    }

    @Override
    public void onViewHidden(View oldView, View newView) {

    }

    @Override
    public void onShowTransitionEnd(View oldView, View newView) {
        if (container.eventListener != null)
            container.eventListener.onResize();
    }
}
