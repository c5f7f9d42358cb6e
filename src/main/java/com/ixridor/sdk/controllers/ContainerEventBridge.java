package com.ixridor.sdk.controllers;

import mraid.listeners.ContainerMarker;

/**
 * Only keeps a reference to its owning PlacementController.
 */
class ContainerEventBridge implements ContainerMarker {
    final PlacementController owner;

    ContainerEventBridge(PlacementController owner) {
        this.owner = owner;
    }
}
