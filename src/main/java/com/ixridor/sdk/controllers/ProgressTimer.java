/*
 * Runs a tick once a second while the player is PLAYING and stops it in every other state.
 * MediaPlayerController drives it from setState, and calls stop from release.
 */
package com.ixridor.sdk.controllers;

import java.util.Timer;

public class ProgressTimer {
    Timer timer;
    TickListener tickListener;

    //------------------------------------------------------------------------------------------------------------------

    public ProgressTimer(TickListener listener) {
        tickListener = listener;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void onStateChanged(MediaPlayerController.PlayerState state) {
        if (state == MediaPlayerController.PlayerState.PLAYING) {
            timer = new Timer();
            // There is no initial delay, so the first tick comes at once and then every 1000 ms.
            // MediaPlayerController calls this only when the state changes, so it does not pass
            // PLAYING twice in a row.
            timer.schedule(new ProgressTask(this), 0, 1000);
        } else {
            if (null != timer) {
                // cancel drops future ticks, and clearing the field makes a tick already queued
                // return early in ProgressTask.
                timer.cancel();
                timer = null;
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    public void stop() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    public interface TickListener {
        void onTick();
    }
}
