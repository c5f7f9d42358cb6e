/*
 * Handles MediaPlayer info events by logging only the extra value at error level; the what code is
 * not read and no state changes.
 */
package com.ixridor.sdk.controllers;

import android.media.MediaPlayer;

import app.network.util.AdLog;

class InfoListener implements MediaPlayer.OnInfoListener {
    final MediaPlayerController controller;

    //------------------------------------------------------------------------------------------------------------------

    InfoListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        AdLog.logErrorWithCaller("Info:" + extra);
        // Returning false tells MediaPlayer the info event was not handled here.
        return false;
    }
}
