package com.ixridor.sdk.containers;

/**
 * Inner video listener forwarding playback-complete and close events to the interstitial event listener.
 */
class InnerContainerListener implements VideoInnerContainer.InnerListener {
    /**
     * Owner.
     */
    final VideoInterstitialContainer container;

    /**
     * Constructor.
     * @param container Owner.
     */
    InnerContainerListener(VideoInterstitialContainer container) {
        this.container = container;
    }

    /**
     * Notifies the event listener when the flag is set.
     * @param canClose Whether the ad may close now that playback is complete.
     */
    @Override public void onPlaybackComplete(boolean canClose) {
        // A false flag is ignored. A closable end of playback is reported through onError with a
        // null message, the same as a close.
        if (canClose) {
            if (container.eventListener != null) {
                container.eventListener.onError(container.contentView, null);
            }
        }
    }

    /**
     * Not used.
     */
    @Override public void onReady() {
    }

    /**
     * External close click.
     * @param view Clicked element.
     */
    @Override public void onClose(BaseContainerView view) {
        // Fires on every close click, with no state check.
        if (container.eventListener != null) {
            container.eventListener.onError(container.contentView, null);
        }
    }

    /**
     * Not used.
     *
     * @param innerContainer View
     */
    @Override public void onLoaded(BaseContainerView innerContainer) {
    }

    /**
     * Not used.
     *
     * @param view View
     */
    @Override public void onContentShown(final BaseContainerView view) {
    }

    /**
     * Not used.
     *
     * @param innerContainer View
     * @param error    Message
     */
    @Override public void onError(BaseContainerView innerContainer, String error) {
    }

    /**
     * Not used.
     */
    @Override public void onPlay() {
    }

    /**
     * Not used.
     */
    @Override public void onPrepared() {
    }
}
