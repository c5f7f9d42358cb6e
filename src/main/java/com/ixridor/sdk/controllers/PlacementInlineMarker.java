/*
 * The InlineMarker counterpart of PlacementContainerMarker, tied to the same kind of owner and
 * likewise without behaviour.
 */
package com.ixridor.sdk.controllers;

import mraid.listeners.InlineMarker;

/**
 * Only keeps a reference to its owning PlacementController.
 */
class PlacementInlineMarker implements InlineMarker {
    final PlacementController owner;

    PlacementInlineMarker(PlacementController owner) {
        this.owner = owner;
    }
}
