package com.ixridor.sdk.controllers;

class ResetTask implements Runnable {

    final PositionTracker target;

    ResetTask(PositionTracker target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.checkPosition();
        target.scrollCheck = null;
    }
}
