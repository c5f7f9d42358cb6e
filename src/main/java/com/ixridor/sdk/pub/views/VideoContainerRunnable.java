/*
 * Posted task that runs unless the banner was destroyed first. It builds a video container with
 * the banner's inner listener, skin type and fullscreen controller, then loads the VAST document
 * with the banner's video settings.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.containers.VideoInnerContainer;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.PlayerType;

/**
 * Creates the video container for a VAST answer and starts loading it.
 */
class VideoContainerRunnable implements Runnable {

    final AdInline adInline;
    final Object result;

    VideoContainerRunnable(AdInline adInline, Object result) {
        this.adInline = adInline;
        this.result = result;
    }

    @Override
    public void run() {
        if (adInline.isDestroyed()) {
            return;
        }
        VideoInnerContainer container = new VideoInnerContainer(adInline.getContext(), adInline.innerListener, adInline,
                adInline.videoPlayerSkinType, PlayerType.AD_PLAYER, false);
        container.setFullscreenController(adInline.fullscreenController);
        // result must be a VastDocument; any other type throws ClassCastException here.
        container.loadVideo(adInline.videoSettings, (VastDocument) result);
    }
}
