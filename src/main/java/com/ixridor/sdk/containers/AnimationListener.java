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
     * @param animated View
     * @param tracker Second view.
     */
    @Override public void onViewShown(View animated, View tracker) {
        // Animation start makes the container visible, tells the listener onShow, then calls
        // onFinish on the content. contentView must be non-null.
        container.setVisibility(View.VISIBLE);
        if (container.eventListener != null) {
            container.eventListener.onShow();
        }
        container.contentView.onFinish();
    }

    /**
     * Hide state.
     * @param animated View.
     * @param tracker Second view.
     */
    @Override public void onExitTransitionEnd(View animated, View tracker) {
        // Animation end reports onError with a null message, then resumes the content.
        if (container.eventListener != null) {
            container.eventListener.onError(container.contentView, null);
        }
        container.contentView.onResume();
    }

    /**
     * Notify content about start.
     * @param animated Animation.
     * @param tracker Animation tracker.
     */
    @Override public void onViewHidden(View animated, View tracker) {
        // Every repeat restarts the content.
        container.contentView.onStart();
    }

    /**
     * Notify the event listener and start the content.
     * @param animated Target view.
     * @param tracker Original view.
     */
    @Override public void onShowTransitionEnd(View animated, View tracker) {
        // The end of the show transition reports onResize, then starts the content: a video makes
        // its surface and plays.
        if (container.eventListener != null) {
            container.eventListener.onResize();
        }
        container.contentView.onStart();
    }

    /**
     * Not used.
     * @param animated Animation.
     */
    @Override public void onViewRemoved(View animated) {
    }
}
