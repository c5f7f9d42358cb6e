/*
 * Wraps one Android MediaPlayer that plays an AdInfo's media URL and tracks its progress in
 * PlayerState. setSource builds a player and prepares it asynchronously, and the callback classes
 * it registers feed prepared and completion events back through setState. play attaches the
 * display only once the SurfaceProvider reports CREATED. Every state change goes through setState,
 * which informs the PlayerListener and starts or stops the ProgressTimer. playWhenReady remembers
 * a play request made before the player or surface is ready, and onLifecycleChanged resumes,
 * pauses or releases the player as the surface comes and goes.
 */
package com.ixridor.sdk.controllers;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import app.network.util.AdLog;

import com.ixridor.sdk.entities.AdInfo;
import com.ixridor.sdk.entities.LifecycleState;

import java.io.IOException;
import java.io.Serializable;

public class MediaPlayerController implements Serializable, Comparable<MediaPlayerController> {
    /**
     * Passed to progressTimer, which calls its onTick once a second while the state is PLAYING.
     */
    final ProgressTimer.TickListener progressListener = new MediaProgressListener(this);
    final transient ProgressTimer progressTimer = new ProgressTimer(progressListener);

    /**
     * Null before setSource, after release and when createPlayer fails; every method that touches
     * it checks for null first.
     */
    transient MediaPlayer player;
    transient PlayerListener listener;
    transient SurfaceProvider surfaceProvider;
    /**
     * These callback objects are created once per controller. createPlayer registers the prepared,
     * error, completion and size ones on each new player.
     */
    transient MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    transient MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    transient MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
    transient MediaPlayer.OnVideoSizeChangedListener sizeListener = new VideoSizeListener(this);
    transient MediaPlayer.OnInfoListener infoListener = new InfoListener(this);

    AdInfo source;
    /**
     * Starts IDLE and is assigned only in setState, so the listener and the timer see every
     * transition.
     */
    PlayerState state = PlayerState.IDLE;
    /**
     * Set by play and cleared by pause; PreparedListener and onLifecycleChanged read it to decide
     * whether to start a player that has just been prepared.
     */
    boolean playWhenReady;
    /**
     * 1 means full volume and 0 means silence. Only toggleVolume and mute change it, and
     * createPlayer applies it to each new player.
     */
    private int volume = 1;
    private boolean userPaused;

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public int compareTo(MediaPlayerController another) {
        // Every controller compares equal to every other, so PlaybackQueue's priority queue sets
        // no ordering between them.
        return 0;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void release() {
        // Does nothing without a player, so no state change is reported. The timer is stopped
        // first so ticks end before the player goes away, then reset and release free the player's
        // resources.
        if (null != player) {
            progressTimer.stop();
            player.setDisplay(null);
            player.reset();
            player.release();
            // Cleared before setState so that any later release call, including the one setState
            // makes on ERROR, returns at the null check.
            player = null;
            setState(PlayerState.PLAYBACK_COMPLETE);
        }
    }


    //------------------------------------------------------------------------------------------------------------------

    public int getVideoHeight() {
        // The size and position getters return 0 while no player exists, for example before
        // setSource or after release.
        return (null == player) ? 0 : player.getVideoHeight();
    }

    //------------------------------------------------------------------------------------------------------------------

    public AdInfo getSource() {
        return source;
    }

    //------------------------------------------------------------------------------------------------------------------

    public PlayerState getState() {
        return state;
    }

    //------------------------------------------------------------------------------------------------------------------

    public int getVideoWidth() {
        return (null == player) ? 0 : player.getVideoWidth();
    }

    //------------------------------------------------------------------------------------------------------------------

    public int getCurrentPosition() {
        return (null == player) ? 0 : player.getCurrentPosition();
    }

    //------------------------------------------------------------------------------------------------------------------

    public boolean isVolumeOn() {
        return volume == 1;
    }

    //------------------------------------------------------------------------------------------------------------------

    public boolean isUserPaused() {
        return userPaused;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void pause() {
        // Cleared even when there is no player, so a player that is still preparing will not start
        // by itself once it is prepared.
        playWhenReady = false;
        if (null == player) {
            return;
        }
        // Only a PLAYING player is paused here. In other states the display is still detached and
        // the state becomes PAUSED, so a PREPARED player paused now is later started by play or by
        // a CREATED lifecycle event.
        if (state == PlayerState.PLAYING) {
            player.pause();
        }
        player.setDisplay(null);
        setState(PlayerState.PAUSED);
    }

    //------------------------------------------------------------------------------------------------------------------

    public void play() {
        AdLog.logErrorWithCaller("MediaPlayerController play() - 1");
        AdLog.logErrorWithCaller("MediaPlayerController state:" + state.toString());

        // The request is recorded before the checks, so PreparedListener or a CREATED lifecycle
        // event can start playback later if the player or the surface is not ready yet.
        userPaused = false;
        playWhenReady = true;
        if (null == player) {
            return;
        }
        // Only PAUSED and PREPARED can start. A PREPARING player waits for PreparedListener, and
        // PLAYING, IDLE, ERROR and PLAYBACK_COMPLETE are left as they are.
        if (!(state == PlayerState.PAUSED || state == PlayerState.PREPARED)) {
            return;
        }
        // A surface provider must be set by this point. Without a CREATED surface nothing starts,
        // and the pending request is picked up by onLifecycleChanged with CREATED.
        if (surfaceProvider.getLifecycleState() == LifecycleState.CREATED) {
            AdLog.logErrorWithCaller("MediaPlayerController play() - 2");
            // The display is attached before start so that frames go to the provider's current
            // surface holder.
            player.setDisplay(surfaceProvider.getSurfaceHolder());
            player.start();
            setState(PlayerState.PLAYING);
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    public void toggleVolume() {
        // 1 means full volume and 0 silence on both channels. Without a player, the next one takes
        // it when created.
        volume = (volume == 1) ? 0 : 1;
        if (null != player) {
            player.setVolume(volume, volume);
        }
        if (null != listener) {
            listener.onVolumeChanged(isVolumeOn());
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    public void mute() {
        // Always ends muted, and the listener is notified even if the volume was already muted.
        volume = 0;
        if (null != player) {
            player.setVolume(volume, volume);
        }
        if (null != listener) {
            listener.onVolumeChanged(isVolumeOn());
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setSource(AdInfo source) {
        // A null source is ignored, and the current source and player are kept.
        if (source == null) {
            return;
        }
        this.source = source;
        // createPlayer releases any old player first. Replacing a live player reports
        // PLAYBACK_COMPLETE and then PREPARING; if the new player fails, player becomes null and
        // the state becomes ERROR.
        player = createPlayer();
    }

    //------------------------------------------------------------------------------------------------------------------

    public void seekTo(int progressInPercent) {
        if (player == null) {
            return;
        }
        // A value of 0 seeks to the start in any state that holds a player. Other values are
        // applied only while PLAYING and are ignored otherwise.
        if (progressInPercent == 0) {
            player.seekTo(0);
            return;
        }
        if (this.state == PlayerState.PLAYING) {
            // Multiplying before dividing keeps integer precision. A 30000 ms duration at 50 gives
            // 15000 ms, whereas dividing first would give 0 for any value under 100.
            int time = player.getDuration() * progressInPercent / 100;
            player.seekTo(time);
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    MediaPlayer createPlayer() {
        // Releasing the current player reports PLAYBACK_COMPLETE if a player existed, and only
        // then is PREPARING announced for the new one.
        release();
        setState(PlayerState.PREPARING);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // The callbacks are set before prepareAsync so no prepared or error event arrives
            // unregistered, and the volume chosen earlier carries over.
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setDataSource(source.getMediaUrl());
            mediaPlayer.setOnVideoSizeChangedListener(sizeListener);
            // Returns at once; PreparedListener later sets PREPARED and may start playback.
            mediaPlayer.prepareAsync();
            return mediaPlayer;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Any of the three failures ends here: the new player is released and none is kept. A later
        // CREATED lifecycle event retries from ERROR.
        mediaPlayer.release();
        setState(PlayerState.ERROR);
        return null;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void onLifecycleChanged(LifecycleState lifecycleState) {
        // CREATED resumes or rebuilds playback. DESTROYED pauses PLAYING and releases states with
        // nothing to resume, while PREPARING, PREPARED and PAUSED are kept for when the surface
        // returns.
        switch (lifecycleState) {
            case CREATED: {
                switch (state) {
                    case PREPARED:
                        // A prepared player starts only if play was requested earlier.
                        if (playWhenReady) {
                            play();
                        }
                        break;
                    case IDLE:
                    case ERROR:
                        if (null != source) {
                            // Builds a new player from the kept source, for example after a failed
                            // preparation or after a release on DESTROYED.
                            setSource(source);
                        }
                        break;
                    case PAUSED:
                        // PAUSED resumes without checking playWhenReady.
                        play();
                        break;
                    default:
                        break;
                }
                break;
            }
            case DESTROYED: {
                switch (state) {
                    case PLAYING:
                        // A PLAYING player is paused so that it can resume from PAUSED when the
                        // surface is CREATED again.
                        pause();
                        break;
                    case IDLE:
                    case ERROR:
                    case PLAYBACK_COMPLETE:
                        release();
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    void setState(PlayerState newState) {
        // Repeating the current state does nothing, so neither the listener nor the timer is
        // notified twice.
        if (state != newState) {
            state = newState;
            if (state == PlayerState.ERROR) {
                // If a player is still held, release re-enters setState with PLAYBACK_COMPLETE.
                // The listener then hears PLAYBACK_COMPLETE before this ERROR notice, and the
                // state is left at PLAYBACK_COMPLETE.
                release();
            }
            if (null != listener) {
                listener.onStateChanged(newState);
            }
            // PLAYING starts a tick once a second, and any other state stops it.
            progressTimer.onStateChanged(newState);
            AdLog.logIfEnabled(false, "State:" + newState.name());
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    //------------------------------------------------------------------------------------------------------------------

    public interface PlayerListener {
        void onVideoSizeChanged(int width, int height);

        void onProgress(long currentTime, long totalTime);

        void onStateChanged(PlayerState state);

        void onVolumeChanged(boolean isVolumeOn);
    }

    //------------------------------------------------------------------------------------------------------------------

    public interface SurfaceProvider {
        /**
         * play and PreparedListener start playback only while getLifecycleState returns CREATED,
         * and getSurfaceHolder supplies the display at that moment.
         */
        SurfaceHolder getSurfaceHolder();

        LifecycleState getLifecycleState();
    }

    //------------------------------------------------------------------------------------------------------------------

    public enum PlayerState {
        ERROR(-1), IDLE(0), PREPARING(1), PREPARED(2), PLAYING(3), PAUSED(4), PLAYBACK_COMPLETE(5);
        private int code;

        //--------------------------------------------------------------------------------------------------------------

        PlayerState(int code) {
            this.code = code;
        }
    }
}
