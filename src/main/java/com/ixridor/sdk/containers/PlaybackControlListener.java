/*
 * Routes taps on the player controls onto the owning container's media player and event tracker.
 * Seek, attach and mute do nothing while the container has no media player. Play/pause picks its
 * path from the user-paused flag and the player state, and reports PAUSE or RESUME to the tracker
 * when one is set.
 */
package com.ixridor.sdk.containers;

import com.ixridor.sdk.controllers.MediaPlayerController;
import com.ixridor.sdk.controllers.VideoEventTracker;
import com.ixridor.sdk.controllers.VideoPlayerController;

/**
 * Player controls listener delegates controls click to the player.
 */
class PlaybackControlListener implements VideoPlayerController.PlaybackListener {
    /**
     * Owner.
     */
    final VideoInnerContainer container;

    /**
     * Listener.
     * @param container Owner.
     */
    PlaybackControlListener(VideoInnerContainer container) {
        this.container = container;
    }

    /**
     * Seek the player to the given position.
     * @param progress Position.
     */
    @Override public void onSeek(int progress) {
        if (container.mediaPlayer != null) {
            container.mediaPlayer.seekTo(progress);
        }
    }

    /**
     * Toggle fullscreen.
     */
    @Override public void onReplay() {
        container.toggleFullscreen();
    }

    /**
     * Restart and play.
     */
    @Override public void onAttach() {
        if (container.mediaPlayer == null) {
            return;
        }
        // Restarts before playing, so attaching always plays from a fresh player start rather than
        // resuming.
        container.restartPlayer();
        container.playVideo();
    }

    /**
     * Play/pause scenario.
     */
    @Override public void onTogglePlayPause() {
        // A missing player or a user pause takes the full restart path. Setting isPlaybackStarted
        // first makes PlayerStateListener skip onPrepared for the preparation states that follow,
        // and those states clear the flag again.
        if (container.mediaPlayer == null || container.mediaPlayer.isUserPaused()) {
            container.isPlaybackStarted = true;
            container.reloadSurface();
            container.playbackQueue.reset();
            container.restartPlayer();
            container.playVideo();
        } else if (container.mediaPlayer.getState() == MediaPlayerController.PlayerState.PLAYING) {
            container.mediaPlayer.pause();
            if (container.eventTracker != null) {
                container.eventTracker.track(VideoEventTracker.VideoEvent.PAUSE);
            }
        } else if (container.mediaPlayer.getState() == MediaPlayerController.PlayerState.PAUSED) {
            container.playVideo();
            if (container.eventTracker != null) {
                container.eventTracker.track(VideoEventTracker.VideoEvent.RESUME);
            }
        } else if (container.mediaPlayer.getState() == MediaPlayerController.PlayerState.PREPARED) {
            container.playVideo();
            if (container.eventTracker != null) {
                container.eventTracker.track(VideoEventTracker.VideoEvent.RESUME);
            }
        } else if (container.mediaPlayer.getState() == MediaPlayerController.PlayerState.PREPARING) {
            container.playVideo();
            if (container.eventTracker != null) {
                container.eventTracker.track(VideoEventTracker.VideoEvent.RESUME);
            }
        }
    }

    /**
     * Toggle volume and report the mute state.
     */
    @Override public void onToggleMute() {
        if (container.mediaPlayer == null) {
            return;
        }
        // The volume is toggled before it is read, so the tracked event matches the new state:
        // turning the volume on sends UNMUTE.
        container.mediaPlayer.toggleVolume();
        if (container.eventTracker != null) {
            container.eventTracker.track(container.mediaPlayer.isVolumeOn() ?
                    VideoEventTracker.VideoEvent.UNMUTE : VideoEventTracker.VideoEvent.MUTE);
        }
        // Showing the controls after each mute toggle lets the user see the new volume state.
        // playerControls must be non-null here.
        container.playerControls.showControls();
    }
}
