/*
 * Logs errors from the owning controller's MediaPlayer at error level and leaves the controller's
 * state unchanged.
 */
package com.ixridor.sdk.controllers;

import android.media.MediaPlayer;

import app.network.util.AdLog;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final MediaPlayerController controller;

    //------------------------------------------------------------------------------------------------------------------

    ErrorListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AdLog.logErrorWithCaller("Error!");
        // Returning false reports the error as not handled, so the framework then calls the
        // completion listener, which sets PLAYBACK_COMPLETE.
        return false;
    }
}
