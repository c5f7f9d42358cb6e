/*
 * Checks the host's context for an orientation change and calls host.onLayoutChanged when it finds
 * one. It always stores the newly computed orientation afterwards, so each refreshOrientation call
 * compares against the previous call's value.
 */
package com.ixridor.sdk.controllers;

import java.io.Serializable;

/**
 * Orientation tracker.<br>
 * Will notify host about relevant changes in orientation
 *
 */
public class OrientationRefresher extends OrientationController implements Serializable{

    public OrientationRefresher(OrientationController.ContextHost host) {
        // The host may be null; refreshOrientation then skips the notification but still updates
        // the stored orientation.
        this.host = host;
    }

    /**
     * Notify about orientation changed if applicable.<br>
     * Update current orientation state.
     */
    public void refreshOrientation() {
        // Compares against the previously stored orientation before it is overwritten below.
        if (host != null && isOrientationChanged(host.getContext()))
            host.onLayoutChanged();

        orientation = computeOrientation();
    }
}
