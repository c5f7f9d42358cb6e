/*
 * Adapter that lets MraidController query and change orientation through a
 * WebInterstitialContainer. Reads and writes go to the container on every call, and nothing is
 * cached here.
 */
package com.ixridor.sdk.containers;

import com.ixridor.sdk.controllers.MraidController;
import com.ixridor.sdk.network.entities.ScreenOrientation;

/**
 * Reads orientation from the container's orientationController. Orientation changes are passed to the
 * container's setOrientation.
 */
class InterstitialOrientationHost implements MraidController.OrientationHost {
    final WebInterstitialContainer container;

    InterstitialOrientationHost(WebInterstitialContainer container) {
        this.container = container;
    }

    @Override
    public ScreenOrientation getOrientation() {
        // The container's orientationController must be non-null when the controller asks for the
        // orientation.
        return container.orientationController.getOrientation();
    }

    @Override
    public void setOrientation(int orientation) {
        container.setOrientation(orientation);
    }
}
