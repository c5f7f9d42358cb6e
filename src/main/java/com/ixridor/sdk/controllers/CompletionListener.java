/*
 * Moves the owning MediaPlayerController to PLAYBACK_COMPLETE when its MediaPlayer reaches the end
 * of the media. setState then notifies the PlayerListener and stops the progress timer.
 */
package com.ixridor.sdk.controllers;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaPlayerController controller;

    //------------------------------------------------------------------------------------------------------------------

    CompletionListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A repeated completion changes nothing, because setState acts only when the state
        // differs.
        controller.setState(MediaPlayerController.PlayerState.PLAYBACK_COMPLETE);
    }
}
