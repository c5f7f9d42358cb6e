package com.ixridor.sdk.containers;

import android.view.View;

import ad.mraid.core.player.PlayerTransitions;

/**
 * Routes player transition events of an InterstitialContainer2 to its eventListener. Each call is
 * skipped when eventListener is null.
 */
class TransitionCallback implements PlayerTransitions.Listener {
    final InterstitialContainer2 container;

    TransitionCallback(InterstitialContainer2 container) {
        this.container = container;
    }

    @Override
    public void onChildShowing(View showingChild) {
    }

    @Override
    public void onTransitionStart(View oldView, View newView) {
        // The container turns visible before onShow fires, so listeners see it already shown.
        container.setVisibility(View.VISIBLE);

        if (container.eventListener != null)
            container.eventListener.onShow();
    }

    @Override
    public void onTransitionError(View oldView, View newView) {
        if (container.eventListener != null)
            container.eventListener.onError(container.contentView, null);
    }

    @Override
    public void onTransitionCancel(View oldView, View newView) {

    }

    @Override
    public void onTransitionEnd(View oldView, View newView) {
        if (container.eventListener != null)
            container.eventListener.onResize();
    }
}
