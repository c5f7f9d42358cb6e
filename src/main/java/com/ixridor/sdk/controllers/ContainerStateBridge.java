package com.ixridor.sdk.controllers;

import mraid.listeners.InlineMarker;

/**
 * Only keeps a reference to its owning PlacementController.
 */
class ContainerStateBridge implements InlineMarker {
    final PlacementController owner;

    ContainerStateBridge(PlacementController owner) {
        this.owner = owner;
    }
}
