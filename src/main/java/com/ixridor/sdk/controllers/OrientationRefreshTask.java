package com.ixridor.sdk.controllers;

class OrientationRefreshTask implements Runnable {
    final PlayerControlsController controller;

    OrientationRefreshTask(PlayerControlsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hideViews(true, controller.controls.getViews());
    }
}
