/*
 * Splits orientation tracking into two calls: notifyIfChanged tells the host about a change
 * against the stored orientation, and updateOrientation stores the current one. Until
 * updateOrientation runs, repeated notifyIfChanged calls keep comparing against the same old value
 * and can notify again.
 */
package com.ixridor.sdk.controllers;

import java.io.Serializable;

/**
 * View observer to notify interested parties about changes in orientation.
 *
 */
public class OrientationTracker extends OrientationController implements Serializable{

    /**
     * Instantiates a new ad view observer.
     *
     * @param host the context host
     */
    public OrientationTracker(OrientationController.ContextHost host) {
        this.host = host;
    }

    /**
     * Notify if orientation changed.
     */
    public void notifyIfChanged() {
        // Only notifies. The stored orientation stays as it is until updateOrientation() is
        // called.
        if (host != null && isOrientationChanged(host.getContext()))
            host.onLayoutChanged();
    }

    /**
     * Update orientation.
     */
    public void updateOrientation() {
        this.orientation = computeOrientation();
    }
}
