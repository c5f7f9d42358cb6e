package com.ixridor.sdk.containers;

import com.ixridor.sdk.controllers.OverlayController;
import com.ixridor.sdk.controllers.PlayerControlsController;

import java.util.EnumSet;

/**
 * Listener mediates overlay controller events into player events.  Decides about close visibility.
 */
class VideoOverlayListener implements OverlayController.OverlayListener {
    /**
     * Owner.
     */
    final VideoInnerContainer container;

    /**
     * Mediator.
     * @param container Owner.
     */
    VideoOverlayListener(VideoInnerContainer container) {
        this.container = container;
    }

    /**
     * Sets visible state.
     * @param value Close visible state.
     */
    @Override public void onCloseChanged(boolean value) {
        // The controller may be absent. Close visibility and its image are always switched
        // together.
        if (container.closeButtonController != null) {
            container.closeButtonController.setVisible(value);
            container.closeButtonController.setImageShown(value);
        }
    }

    /**
     * Sync playback controls.
     * @param set Visible controls.
     */
    @Override
    public void onControlsChanged(EnumSet<PlayerControlsController.ControlType> set) {
        // playerControls is used without a null check.
        container.playerControls.setVisibleControls(set);
    }
}
