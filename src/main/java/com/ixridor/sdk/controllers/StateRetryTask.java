package com.ixridor.sdk.controllers;

import com.ixridor.sdk.entities.LifecycleState;

class StateRetryTask implements Runnable {
    final SurfaceAdView target;

    StateRetryTask(SurfaceAdView target) {
        this.target = target;
    }

    @Override
    public void run() {
        SurfaceAdView view = target;
        // Surface rebuilds stop once delayFactor reaches 20, or once the view is CREATED. The
        // counter grows on every run.
        if (view.delayFactor < 20 && view.currentState != LifecycleState.CREATED) {
            view.removeSurface();
            target.ensureSurface();
        }
        target.delayFactor++;
    }
}
