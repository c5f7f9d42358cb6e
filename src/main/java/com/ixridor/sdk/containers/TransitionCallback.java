/*
 * Maps transition events to container visibility and listener calls. A shown view makes the
 * container visible and reports onShow, the end of a show transition reports onResize, and the end
 * of an exit transition reports onError with the content view and null. Removed and hidden events
 * are ignored.
 */
package com.ixridor.sdk.containers;

import android.view.View;

import shared.sdk.core.tracking.ObservableView;

/**
 * Routes the transition events of a WebInterstitialContainer to its eventListener. Each call is
 * skipped when eventListener is null.
 */
class TransitionCallback implements ObservableView.ChildListener {
    final WebInterstitialContainer container;

    TransitionCallback(WebInterstitialContainer container) {
        this.container = container;
    }

    @Override
    public void onViewRemoved(View removed) {
    }

    @Override
    public void onViewShown(View shown, View replaced) {
        // Visibility is set before onShow, so the listener already sees a visible container.
        container.setVisibility(View.VISIBLE);

        if (container.eventListener != null)
            container.eventListener.onShow();
    }

    @Override
    public void onExitTransitionEnd(View view, View switcher) {
        if (container.eventListener != null)
            container.eventListener.onError(container.contentView, null);
    }

    @Override
    public void onViewHidden(View hidden, View replacement) {

    }

    @Override
    public void onShowTransitionEnd(View shown, View replaced) {
        if (container.eventListener != null)
            container.eventListener.onResize();
    }
}
