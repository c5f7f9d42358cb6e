/*
 * Logs video size changes from the MediaPlayer that createPlayer registers it on, then forwards
 * them to the controller's PlayerListener.
 */
package com.ixridor.sdk.controllers;

import android.media.MediaPlayer;

import app.network.util.AdLog;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final MediaPlayerController controller;

    //------------------------------------------------------------------------------------------------------------------

    VideoSizeListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        AdLog.logDebug("Size:" + width + " / " + height);
        // With no PlayerListener set, the size is only logged.
        if (null != controller.listener) {
            controller.listener.onVideoSizeChanged(width, height);
        }
    }
}
