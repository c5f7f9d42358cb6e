/*
 * Forwards SurfaceHolder lifecycle events to its SurfaceAdView. Creation sets CREATED and sets the
 * surface on top again, destruction sets DESTROYED, and size changes are ignored.
 */
package com.ixridor.sdk.controllers;

import android.view.SurfaceHolder;

import com.ixridor.sdk.entities.LifecycleState;

import app.network.util.AdLog;

class SurfaceCallback implements SurfaceHolder.Callback {
    final SurfaceAdView owner;

    SurfaceCallback(SurfaceAdView owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AdLog.logIfEnabled(false, "");
        SurfaceAdView.applyState(owner, LifecycleState.CREATED);

        // Reads owner.surfaceView, which relies on removeSurface unregistering this callback
        // before it nulls that field.
        owner.surfaceView.setZOrderOnTop(true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AdLog.logIfEnabled(false, "surfaceDestroyed");
        SurfaceAdView.applyState(owner, LifecycleState.DESTROYED);
    }
}
