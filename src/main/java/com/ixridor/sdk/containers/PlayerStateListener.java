package com.ixridor.sdk.containers;

import app.network.util.AdLog;
import com.ixridor.sdk.controllers.MediaPlayerController;
import com.ixridor.sdk.controllers.VideoEventTracker;

/**
 * Binds to media player events.
 */
class PlayerStateListener implements MediaPlayerController.PlayerListener {
    /**
     * Owner.
     */
    final VideoInnerContainer container;

    /**
     * Listener.
     * @param container Owner.
     */
    PlayerStateListener(VideoInnerContainer container) {
        this.container = container;
    }

    /**
     * Player states are split in several groups.
     * Error, idle, preparing and prepared report preparation.
     * Playing reports start and updates the layout.
     * Complete is an event sent to handle play-reset.
     * @param state State.
     */
    @Override public void onStateChanged(MediaPlayerController.PlayerState state) {
        // The controls see every state before any branch runs.
        container.playerControls.setState(state);
        AdLog.logIfEnabled(true, "State: " + state + " " + container.playerType.toString());
        switch (state) {
            case ERROR:
            case IDLE:
            case PREPARING:
            case PREPARED:
                // onPrepared is reported only when isPlaybackStarted is false. The flag is then
                // cleared, so the next preparation state reports again.
                if (container.innerListener != null && !container.isPlaybackStarted) {
                    container.innerListener.onPrepared();
                }
                container.isPlaybackStarted = false;
                break;
            case PLAYING:
                if (container.innerListener != null) {
                    container.innerListener.onReady();
                }
                // Every PLAYING state tracks START again. In TrackingListener, START also resets
                // the tracking URL dispatcher.
                container.updateLayout();
                if (null != container.eventTracker) {
                    container.eventTracker.track(VideoEventTracker.VideoEvent.START);
                }
                break;
            case PLAYBACK_COMPLETE:
                if (null != container.eventTracker) {
                    container.eventTracker.track(VideoEventTracker.VideoEvent.COMPLETE);
                }
                // After COMPLETE is tracked, playback restarts at once, so the video loops and
                // each loop reaches PLAYING again.
                container.restartPlayer();
                container.playVideo();
                break;
            default:
                break;
        }
    }

    /**
     * Progress callback.
     * @param progress Current position.
     * @param duration Full time.
     */
    @Override
    public void onProgress(long progress, long duration) {
        if (null != container.progressTracker) {
            // Trackers get progress directly in the callback. Only the controls update is posted to
            // the view.
            container.progressTracker.checkProgress(progress, duration);
        }
        if (container.playTimeListener != null) {
            container.playTimeListener.onPlayTimeUpdate(progress, duration);
        }
        container.post(new PositionRunnable(this, progress, duration));
    }

    /**
     * Callback about volume.
     * @param volumeOn Sign of volume.
     */
    @Override public void onVolumeChanged(boolean volumeOn) {
        container.post(new VolumeRunnable(this, volumeOn));
    }

    /**
     * Callback about layout fit.
     * @param width Of the video.
     * @param height Of the video.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        container.updateLayout();
    }
}
