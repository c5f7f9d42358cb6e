/*
 * Performs one deferred position check on the tracker and clears the tracker's scrollCheck field
 * afterwards.
 */
package com.ixridor.sdk.controllers;

class ScrollCheckTask implements Runnable {

    final PositionTracker tracker;

    ScrollCheckTask(PositionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.checkPosition();
        tracker.scrollCheck = null;
    }
}
