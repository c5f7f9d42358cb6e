/*
 * Retries surface setup on a SurfaceAdView. While delayFactor is below 20 and the view is not
 * CREATED, each run recreates the surface, and every run increments delayFactor.
 */
package com.ixridor.sdk.controllers;

import com.ixridor.sdk.entities.LifecycleState;

class StateRetryTask implements Runnable {
    final SurfaceAdView target;

    StateRetryTask(SurfaceAdView target) {
        this.target = target;
    }

    @Override
    public void run() {
        if (target.delayFactor < 20 && target.currentState != LifecycleState.CREATED) {
            target.removeSurface();
            target.ensureSurface();
        }
        target.delayFactor++;
    }
}
