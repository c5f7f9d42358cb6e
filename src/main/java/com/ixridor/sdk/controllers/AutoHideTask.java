/*
 * When run, hides every view from the controller's controls, passing true to hideViews.
 */
package com.ixridor.sdk.controllers;

class AutoHideTask implements Runnable {
    final PlayerControlsController controller;

    AutoHideTask(PlayerControlsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hideViews(true, controller.controls.getViews());
    }
}
