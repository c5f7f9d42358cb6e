/*
 * Forwards every touch event reported by the player controls, unchanged, to the owning
 * PlayerControlsController's onTouch.
 */
package com.ixridor.sdk.controllers;

import android.view.MotionEvent;

import player.icons.ControlsFactory.ControlsListener;

/**
 * A touch listener for generic player controls
 */
class TouchListener implements ControlsListener {

    final PlayerControlsController controller;

    TouchListener(PlayerControlsController controller) {
        this.controller = controller;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        controller.onTouch(event);
    }
}
