package com.ixridor.sdk.containers;

import android.view.View;

import shared.sdk.core.tracking.ObservableView;

/**
 * Animation listener enables to hide and display containers in a kind of smooth way.
 */
class AnimationListener implements ObservableView.ChildListener {
    /**
     * Owner.
     */
    final VideoInterstitialContainer container;

    /**
     * Constructor.
     * @param container Owner.
     */
    AnimationListener(VideoInterstitialContainer container) {
        this.container = container;
    }

    /**
     * Set visible state.
     * @param shown View
     * @param replaced Second view.
     */
    @Override public void onViewShown(View shown, View replaced) {
        // The show transition's start makes the container visible, tells the listener onShow, then
        // calls onFinish on the content. contentView must be non-null.
        container.setVisibility(View.VISIBLE);
        if (container.eventListener != null) {
            container.eventListener.onShow();
        }
        container.contentView.onFinish();
    }

    /**
     * Hide state.
     * @param view View.
     * @param switcher The transition view.
     */
    @Override public void onExitTransitionEnd(View view, View switcher) {
        // The exit transition's end reports onError with a null message, then resumes the content.
        if (container.eventListener != null) {
            container.eventListener.onError(container.contentView, null);
        }
        container.contentView.onResume();
    }

    /**
     * Notify content about start.
     * @param hidden Replaced view.
     * @param replacement View that replaced it.
     */
    @Override public void onViewHidden(View hidden, View replacement) {
        // Every replaced view that is taken out restarts the content.
        container.contentView.onStart();
    }

    /**
     * Notify the event listener and start the content.
     * @param shown Target view.
     * @param replaced Original view.
     */
    @Override public void onShowTransitionEnd(View shown, View replaced) {
        // The end of the show transition reports onResize, then starts the content: a video makes
        // its surface and plays.
        if (container.eventListener != null) {
            container.eventListener.onResize();
        }
        container.contentView.onStart();
    }

    /**
     * Not used.
     * @param removed Removed view.
     */
    @Override public void onViewRemoved(View removed) {
    }
}
