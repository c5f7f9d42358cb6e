/*
 * Gives a PlacementController a ContainerMarker implementation that adds no behaviour of its own.
 */
package com.ixridor.sdk.controllers;

import mraid.listeners.ContainerMarker;

/**
 * Only keeps a reference to its owning PlacementController.
 */
class PlacementContainerMarker implements ContainerMarker {
    final PlacementController owner;

    PlacementContainerMarker(PlacementController owner) {
        this.owner = owner;
    }
}
