/*
 * Drives the on-screen player controls for a video. Each setter forwards playback state, volume,
 * progress or fullscreen to the inherited controls object, and createControls picks that object's
 * factory from controlsMode. setState is dropped while paused, setActive sets the inherited
 * inactive flag, and update reapplies the visible control set. PlaybackListener declares the seek,
 * replay, attach, play/pause and mute callbacks.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.view.ViewGroup;

import player.icons.ControlsFactory;
import app.ads.core.controls.DefaultControlsFactory;
import app.ads.core.controls.MinimalControlsFactory;
import com.ixridor.sdk.network.entities.ExpandMode;
import com.ixridor.sdk.network.entities.PlayerType;

public class VideoPlayerController extends PlayerControlsController {

	public VideoPlayerController(Context context, ViewGroup container, PlaybackListener playbackListener, ExpandMode expandMode, PlayerType playerType) {
		super(context, container, playbackListener, expandMode, playerType);
	}

	/**
	 * set video state. Ignored if paused
	 */
	public void setState(MediaPlayerController.PlayerState state) {
		if (paused) {
			return;
		}
		controls.setState(state);
	}

	public void setVolumeOn(boolean volumeOn) {
		controls.setVolumeOn(volumeOn);
	}

	/**
	 * mark video as playing or paused
	 */
	public void setPlaying(boolean playing) {
		controls.setPlaying(playing);
	}

	public void updateProgress(long currentPosition, long duration) {
		controls.updateProgress(currentPosition, duration);
	}

	public void setActive(boolean active) {
		// The flag is stored inverted: active=true clears inactive.
		inactive = !active;
	}

	/**
	 * Applies the visible control set again, after the player or the fullscreen state changed.
	 */
	public void update() {
		setVisibleControls(visibleControls);
	}

	public void setFullscreen(boolean fullscreen) {
		controls.setFullscreen(fullscreen);
	}

	@Override
	protected ControlsFactory createControls() {
		ControlsFactory controls = null;
		// DEFAULT and any other mode give the default factory; only MINIMAL gives the minimal one.
		switch (controlsMode) {
			case DEFAULT:
				controls = new DefaultControlsFactory(playerType);
				break;
			case MINIMAL:
				controls = new MinimalControlsFactory(playerType);
				break;
			default:
				controls = new DefaultControlsFactory(playerType);
				break;
		}
		return controls;
	}

	public interface PlaybackListener {

		void onSeek(int progress);

		void onReplay();

		void onAttach();

		void onTogglePlayPause();

		void onToggleMute();

	}
}
