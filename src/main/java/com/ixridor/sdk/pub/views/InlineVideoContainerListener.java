/*
 * Handles the inline video container's callbacks for AdInline. A loaded container is attached,
 * started and marked as content. A close, an error, or a completed playback that may close and
 * whose settings ask for it all collapse the banner. Play, prepared and ready do nothing.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.VideoInnerContainer;

import app.network.util.AdLog;

/**
 * Video container events of the inline ad.
 */
class InlineVideoContainerListener implements VideoInnerContainer.InnerListener {

    final AdInline adInline;

    InlineVideoContainerListener(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onClose(BaseContainerView container) {
        adInline.setCollapsed(true);
    }

    @Override
    public void onPlaybackComplete(boolean canClose) {
        if (canClose && adInline.videoSettings.isCloseOnComplete()) {
            adInline.setCollapsed(true);
        }
    }

    @Override
    public void onLoaded(BaseContainerView innerContainer) {
        adInline.attachContainer(innerContainer, true);
        // Attached, the video makes its surface and starts playing.
        ((VideoInnerContainer) innerContainer).onStart();
        adInline.inlineController.setHasContent(true);
        if (adInline.adListener != null) {
            adInline.adListener.onAdClicked(adInline);
        }
    }

    @Override
    public void onError(BaseContainerView innerContainer, String error) {
        // The error is logged and reported to the ad listener before the banner collapses.
        AdLog.logError(error);
        if (adInline.adListener != null) {
            adInline.adListener.onAdFailed(adInline, error);
        }
        adInline.setCollapsed(true);
    }

    /**
     * The container passed here must be a VideoInnerContainer, or the cast throws
     * ClassCastException; it receives the banner's video settings.
     */
    @Override
    public void onContentShown(BaseContainerView container) {
        ((VideoInnerContainer) container).setVideoSettings(adInline.videoSettings);
    }
}
