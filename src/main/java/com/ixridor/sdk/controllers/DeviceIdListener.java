/*
 * Receives the DeviceIdTask result for one BaseController. It marks the id as loaded, stores it,
 * and calls start again only when the controller's started flag is already set, so an earlier
 * start runs again now that the id is present.
 */
package com.ixridor.sdk.controllers;

import com.ixridor.sdk.network.mraid.properties.MraidDeviceIdProperty;

import app.device.task.DeviceIdTask.DeviceIdCallback;

class DeviceIdListener implements DeviceIdCallback {

    final BaseController controller;

    DeviceIdListener(BaseController controller) {
        this.controller = controller;
    }

    @Override
    public void onDeviceIdReady(MraidDeviceIdProperty deviceId) {
        controller.deviceIdLoaded = true;
        controller.deviceId = deviceId;
        if (controller.started) {
            controller.start();
        }
    }
}
