package com.ixridor.sdk.controllers;

import android.media.MediaPlayer;

import com.ixridor.sdk.entities.LifecycleState;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaPlayerController controller;

    //------------------------------------------------------------------------------------------------------------------

    PreparedListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The state becomes PREPARED first because play only starts from PAUSED or PREPARED.
        // Playback then starts only with a provider, a CREATED surface and an earlier play
        // request.
        controller.setState(MediaPlayerController.PlayerState.PREPARED);
        MediaPlayerController.SurfaceProvider provider = controller.surfaceProvider;
        if (null != provider) {
            if (provider.getLifecycleState() == LifecycleState.CREATED) {
                if (controller.playWhenReady) {
                    controller.play();
                }
            }
        }
    }
}
