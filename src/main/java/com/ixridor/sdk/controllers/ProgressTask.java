/*
 * A timer task that forwards each tick of its ProgressTimer to the tick listener; it runs on the
 * Timer's background thread.
 */
package com.ixridor.sdk.controllers;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final ProgressTimer owner;

    //------------------------------------------------------------------------------------------------------------------

    ProgressTask(ProgressTimer owner) {
        this.owner = owner;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void run() {
        // Once stop or a non-PLAYING state has cleared owner.timer, a tick that is already due or
        // running does nothing.
        if (owner.timer == null) {
            return;
        }
        if (owner.tickListener != null) {
            owner.tickListener.onTick();
        }
    }
}
