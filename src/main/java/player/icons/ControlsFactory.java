/*
 * Base for video control overlays: a subclass names its layout, and after that layout is inflated
 * setRoot finds the control views, wires their clicks to the playback listener and sets the first
 * icons. The player then pushes state, volume, fullscreen and progress through the setters. These
 * update only the views the layout actually has. Listeners are read when a click happens, so
 * setPlaybackListener may come before or after setRoot.
 */
package player.icons;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.resources.IdResources;
import com.ixridor.sdk.controllers.CloseController;
import com.ixridor.sdk.controllers.MediaPlayerController;
import com.ixridor.sdk.controllers.PlayerControlsController.ControlType;
import com.ixridor.sdk.controllers.VideoPlayerController;
import com.ixridor.sdk.network.entities.PlayerType;

import java.util.Locale;

/**
 * The video controls overlay inflated from getLayoutId(). It binds the views carrying the
 * player_overlay_* and user_control_background ids to their control types, forwards their clicks
 * to the playback listener and shows the player state with the provider's icons.
 */
public abstract class ControlsFactory {

    public interface ControlsListener {
        void onTouchEvent(MotionEvent event);
    }

    protected final PlayerType playerType;
    protected final IconProvider icons;
    /**
     * Null until setRoot; it is also the skip button's close target when it implements
     * CloseController.CloseListener.
     */
    protected ViewGroup root;
    protected VideoPlayerController.PlaybackListener playbackListener;
    protected ControlsListener controlsListener;

    /**
     * Each control view is null when the layout has no view with its id, and every use checks for
     * that.
     */
    protected View background;
    protected View skipButton;
    protected ImageView playButton;
    protected ImageView audioButton;
    protected ImageView fullscreenButton;
    protected TextView timeView;
    protected TextView lengthView;
    protected SeekBar seekBar;

    /**
     * Last state given to setState; it decides whether the play button calls onAttach or toggles,
     * and whether the repeat icon shows.
     */
    protected MediaPlayerController.PlayerState state = MediaPlayerController.PlayerState.IDLE;
    protected boolean playing;

    protected ControlsFactory(PlayerType playerType, IconProvider icons) {
        this.playerType = playerType;
        this.icons = icons;
    }

    /**
     * Id of the layout that must be inflated and passed to setRoot.
     */
    public abstract int getLayoutId();

    /**
     * Views are looked up only here, so this must run after the layout is inflated and again for
     * any new root.
     */
    public void setRoot(ViewGroup root) {
        this.root = root;
        background = root.findViewById(IdResources.user_control_background);
        skipButton = root.findViewById(IdResources.player_overlay_button_skip);
        playButton = root.findViewById(IdResources.player_overlay_play);
        audioButton = root.findViewById(IdResources.player_overlay_audio);
        fullscreenButton = root.findViewById(IdResources.player_overlay_fullscreen);
        timeView = root.findViewById(IdResources.player_overlay_time);
        lengthView = root.findViewById(IdResources.player_overlay_length);
        seekBar = root.findViewById(IdResources.player_overlay_seekbar);

        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before a playback listener is set are ignored.
                    if (playbackListener == null) {
                        return;
                    }
                    // After the last item the button replays from the start.
                    if (state == MediaPlayerController.PlayerState.PLAYBACK_COMPLETE) {
                        playbackListener.onAttach();
                    } else {
                        playbackListener.onTogglePlayPause();
                    }
                }
            });
        }
        if (audioButton != null) {
            audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playbackListener != null) {
                        playbackListener.onToggleMute();
                    }
                }
            });
        }
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playbackListener != null) {
                        playbackListener.onReplay();
                    }
                }
            });
        }
        if (skipButton != null) {
            // Skipping ends the ad the way its close button does.
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A root that is not a CloseListener leaves the skip button doing nothing.
                    if (ControlsFactory.this.root instanceof CloseController.CloseListener) {
                        ((CloseController.CloseListener) ControlsFactory.this.root).onCloseClick();
                    }
                }
            });
        }
        if (seekBar != null) {
            // With a max of 100 the bar's progress is a percentage, so onSeek receives 0 to 100,
            // not a time.
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Only user drags seek; progress set by updateProgress arrives with fromUser
                    // false and is not sent back to the player.
                    if (fromUser && playbackListener != null) {
                        playbackListener.onSeek(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        // First look: the state is still IDLE so the play icon shows, audio shows as on, and the
        // fullscreen button shows its enter icon.
        setPlaying(false);
        setVolumeOn(true);
        setFullscreen(false);
    }

    /**
     * Fills the caller's map from view id to control type; an id already in the map is
     * overwritten.
     */
    public void setControlIds(SparseArray<ControlType> controlIds) {
        controlIds.put(IdResources.user_control_background, ControlType.BACKGROUND);
        controlIds.put(IdResources.player_overlay_button_skip, ControlType.SKIP);
        controlIds.put(IdResources.player_overlay_play, ControlType.PLAY);
        controlIds.put(IdResources.player_overlay_time, ControlType.START_TIME);
        controlIds.put(IdResources.player_overlay_seekbar, ControlType.SEEK);
        controlIds.put(IdResources.player_overlay_length, ControlType.END_TIME);
        controlIds.put(IdResources.player_overlay_audio, ControlType.AUDIO);
        controlIds.put(IdResources.player_overlay_fullscreen, ControlType.FULLSCREEN);
    }

    public void setPlaybackListener(VideoPlayerController.PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public void setControlsListener(ControlsListener controlsListener) {
        this.controlsListener = controlsListener;
    }

    /**
     * Fixed order; entries are null for controls the layout lacks, and all are null before
     * setRoot.
     */
    public View[] getViews() {
        return new View[]{background, skipButton, playButton, timeView, seekBar, lengthView, audioButton, fullscreenButton};
    }

    /**
     * state is stored before setPlaying so the icon choice sees it. PLAYBACK_COMPLETE gives
     * playing false and the repeat icon, and every state other than PLAYING drops the pause icon.
     */
    public void setState(MediaPlayerController.PlayerState state) {
        this.state = state;
        setPlaying(state == MediaPlayerController.PlayerState.PLAYING);
    }

    /**
     * Icon rule: pause while playing, otherwise repeat after playback completes, otherwise play.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playButton != null) {
            playButton.setImageResource(playing ? icons.getPauseIcon()
                    : state == MediaPlayerController.PlayerState.PLAYBACK_COMPLETE ? icons.getRepeatIcon() : icons.getPlayIcon());
        }
    }

    public void setVolumeOn(boolean volumeOn) {
        if (audioButton != null) {
            audioButton.setImageResource(volumeOn ? icons.getAudioOnIcon() : icons.getAudioOffIcon());
        }
    }

    /**
     * The icon shows the available action: the exit icon while fullscreen, the enter icon
     * otherwise.
     */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreenButton != null) {
            fullscreenButton.setImageResource(fullscreen ? icons.getFullscreenOffIcon() : icons.getFullscreenOnIcon());
        }
    }

    /**
     * position and duration are in milliseconds. A duration of zero or less leaves the seek bar as
     * it is, which also avoids dividing by zero. For 30000 of 120000 the bar goes to 30000 * 100 /
     * 120000 = 25, and multiplying in long before dividing keeps the result from truncating to
     * zero.
     */
    public void updateProgress(long position, long duration) {
        if (timeView != null) {
            timeView.setText(formatTime(position));
        }
        if (lengthView != null) {
            lengthView.setText(formatTime(duration));
        }
        if (seekBar != null && duration > 0) {
            seekBar.setProgress((int) (position * 100 / duration));
        }
    }

    /**
     * Negative input counts as 0, and minutes are not capped at 59: 3725000 ms gives 3725 s and
     * "62:05". Locale.US keeps the digits ASCII.
     */
    static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
