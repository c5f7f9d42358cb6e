/*
 * Turns an OverlayState and optional VideoSettings into two outputs for an OverlayListener:
 * whether the close button shows, and which set of player controls is displayed. Each applyState
 * call makes one decision. setWithVideo and setExpanded change which control sets PLAYING and
 * PAUSED choose, and they take effect on the next applyState.
 */
package com.ixridor.sdk.controllers;

import app.network.util.AdLog;

import java.util.EnumSet;

public class OverlayController {
    final OverlayListener listener;
    boolean withVideo = true;
    /**
     * Both default to true, so before any setter runs PLAYING shows ALL_CONTROLS.
     */
    boolean expanded = true;

    //------------------------------------------------------------------------------------------------------------------

    public OverlayController(OverlayListener listener) {
        // The listener is required up front so that applyState can call it without checks.
        if (null == listener) {
            throw new IllegalArgumentException("Cannot function properly without a listener");
        }
        this.listener = listener;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void applyState(VideoSettings options, OverlayState state) {
        // A null state changes nothing, not even the close button.
        if (null == state) {
            return;
        }
        AdLog.logIfEnabled(false, "OverlayState:" + state.name() + "/" + options);
        // Null options hide the close button here, and the close updates in each case below are
        // then skipped.
        if (null == options) {
            listener.onCloseChanged(false);
        }
        switch (state) {
            case NO_VIDEO:
                if (null != options) {
                    // The close button shows only in ALWAYS mode, and that holds for every state
                    // except PLAYBACK_COMPLETE.
                    listener.onCloseChanged(options.getCloseButtonMode() == VideoSettings.CloseButtonMode.ALWAYS);
                }
                listener.onControlsChanged(PlayerControlsController.ControlType.BACKGROUND_ONLY);
                break;
            case PREPARING:
                if (null != options) {
                    listener.onCloseChanged(options.getCloseButtonMode() == VideoSettings.CloseButtonMode.ALWAYS);
                }
                listener.onControlsChanged(PlayerControlsController.ControlType.BACKGROUND_ONLY);
                break;
            case PLAYING:
                if (null != options) {
                    listener.onCloseChanged(options.getCloseButtonMode() == VideoSettings.CloseButtonMode.ALWAYS);
                }
                // With video, PLAYING uses the primary set; without video it uses the same set as
                // PAUSED.
                listener.onControlsChanged(isWithVideo() ? getPrimaryControls() : getSecondaryControls());
                break;
            case PAUSED:
                if (null != options) {
                    listener.onCloseChanged(options.getCloseButtonMode() == VideoSettings.CloseButtonMode.ALWAYS);
                }
                listener.onControlsChanged(getSecondaryControls());
                break;
            case PLAYBACK_COMPLETE:
                if (null != options) {
                    // Here AFTER_COMPLETE also shows the close button, so in that mode the button
                    // stays hidden while PLAYING and appears once playback completes.
                    listener.onCloseChanged(
                        options.getCloseButtonMode() == VideoSettings.CloseButtonMode.ALWAYS
                            || options.getCloseButtonMode() == VideoSettings.CloseButtonMode.AFTER_COMPLETE);
                }
                listener.onControlsChanged(PlayerControlsController.ControlType.BACKGROUND_AND_PLAY);
                break;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setWithVideo(boolean hasVideo) {
        this.withVideo = hasVideo;
    }

    //------------------------------------------------------------------------------------------------------------------

    public boolean isWithVideo() {
        return withVideo;
    }

    //------------------------------------------------------------------------------------------------------------------

    public EnumSet<PlayerControlsController.ControlType> getSecondaryControls() {
        // Expanded picks FULLSCREEN_CONTROLS; otherwise NO_FULLSCREEN_CONTROLS is returned.
        return expanded ? PlayerControlsController.ControlType.FULLSCREEN_CONTROLS : PlayerControlsController.ControlType.NO_FULLSCREEN_CONTROLS;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    //------------------------------------------------------------------------------------------------------------------

    public EnumSet<PlayerControlsController.ControlType> getPrimaryControls() {
        // Expanded picks ALL_CONTROLS; otherwise SKIPPABLE_CONTROLS is returned.
        return expanded ? PlayerControlsController.ControlType.ALL_CONTROLS : PlayerControlsController.ControlType.SKIPPABLE_CONTROLS;
    }

    //------------------------------------------------------------------------------------------------------------------

    public interface OverlayListener {
        void onControlsChanged(EnumSet<PlayerControlsController.ControlType> controlTypes);

        void onCloseChanged(boolean visible);
    }

    //------------------------------------------------------------------------------------------------------------------

    public enum OverlayState {
        NO_VIDEO, PREPARING, PAUSED, PLAYING, PLAYBACK_COMPLETE
    }
}
