/*
 * Base class for video player controls that shows, hides and auto-hides control views. The
 * constructor inflates the layout from the subclass's ControlsFactory into the root and wires the
 * factory to this controller's listeners. controlIds maps a view id to its ControlType; the
 * visibleControls set decides whether a mapped view may appear. The inactive flag starts true and
 * blocks touch handling, pausing, hiding and auto-hide scheduling. showViews still runs while
 * inactive, and every pending handler callback is cancelled each time views are shown.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.ixridor.sdk.network.entities.ExpandMode;
import com.ixridor.sdk.network.entities.PlayerType;

import java.util.EnumSet;

import player.icons.ControlsFactory;
import app.network.util.AdLog;

public abstract class PlayerControlsController {

	public enum ControlType {
		SKIP,
		BACKGROUND,
		PLAY,
		START_TIME,
		SEEK,
		END_TIME,
		AUDIO,
		FULLSCREEN;

		public static final EnumSet<ControlType> ALL_CONTROLS = EnumSet.allOf(ControlType.class);

		/**
		 * FULLSCREEN_CONTROLS and SKIPPABLE_CONTROLS differ only in that one has FULLSCREEN and
		 * the other has SKIP.
		 */
		public static final EnumSet<ControlType> FULLSCREEN_CONTROLS = EnumSet.of(BACKGROUND, PLAY, START_TIME, SEEK, END_TIME, AUDIO, FULLSCREEN);

		public static final EnumSet<ControlType> SKIPPABLE_CONTROLS = EnumSet.of(BACKGROUND, PLAY, START_TIME, SEEK, END_TIME, AUDIO, SKIP);

		public static final EnumSet<ControlType> NO_FULLSCREEN_CONTROLS = EnumSet.of(BACKGROUND, PLAY, START_TIME, SEEK, END_TIME, AUDIO);

		public static final EnumSet<ControlType> BACKGROUND_ONLY = EnumSet.of(BACKGROUND);

		public static final EnumSet<ControlType> BACKGROUND_AND_PLAY = EnumSet.of(BACKGROUND, PLAY);

	}

	protected final PlayerType playerType;
	protected ControlsFactory controls;
	protected VideoPlayerController.PlaybackListener playbackListener;
	/**
	 * Defaults to the shared ALL_CONTROLS set; setVisibleControls replaces the reference rather
	 * than changing the set.
	 */
	protected EnumSet<ControlType> visibleControls = ControlType.ALL_CONTROLS;
	protected ExpandMode controlsMode = ExpandMode.DEFAULT;
	protected boolean paused, visible = true, inactive = true;
	final ControlsFactory.ControlsListener eventListener = new TouchListener(this);
	private transient Handler handler;
	private final transient Context context;
	protected SparseArray<ControlType> controlIds;

	public PlayerControlsController(Context context, final ViewGroup root, VideoPlayerController.PlaybackListener playbackListener, ExpandMode mode, PlayerType playerType) {
		this.context = context;
		this.playbackListener = playbackListener;
		this.playerType = playerType;

		if (mode != null) {
			controlsMode = mode;
		}

		this.handler = new Handler();
		controlIds = new SparseArray<ControlType>();
		// handler and controlIds exist before createControls runs and before the factory receives
		// controlIds.
		controls = createControls();

		// The layout is attached to root immediately, because inflate is called with attachToRoot
		// set to true.
		inflateControl(controls.getLayoutId(), root);

		controls.setRoot(root);
		controls.setControlIds(controlIds);
		controls.setPlaybackListener(playbackListener);
		controls.setControlsListener(eventListener);
	}

	protected abstract ControlsFactory createControls();

	public void setVisibleControls(EnumSet<ControlType> controls) {
		this.visibleControls = controls;

		for (View v : this.controls.getViews()) {
			if (v == null) {
				continue;
			}

			ControlType id = controlIds.get(v.getId());
			// A view whose id has no ControlType in controlIds is always hidden with GONE.
			v.setVisibility(id != null && visibleControls.contains(id) ? View.VISIBLE : View.GONE);
		}
	}

	public void showControls() {
		if (paused) {
			return;
		}

		showViews(controls.getViews());

		if (!inactive) {
			scheduleAutoHide();
		}
	}

	void scheduleAutoHide() {
		if (inactive) {
			return;
		}

		handler.removeCallbacksAndMessages(null);
		// Clearing the queue first keeps at most one auto-hide pending, so each touch release
		// restarts the 4000 ms delay.
		handler.postDelayed(new AutoHideTask(this), 4000);
	}

	public void setPaused(boolean paused) {
		if (inactive) {
			return;
		}

		this.paused = paused;

		// Unpausing only clears the flag; the controls come back on the next showControls or
		// touch.
		if (paused) {

			if (visible) {
				hideViews(false, controls.getViews());
			}
		}
	}

	public void onTouch(MotionEvent event) {
		if (paused) {
			return;
		}

		if (inactive) {
			return;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AdLog.logIfEnabled(false, "MotionEvent.ACTION_DOWN");
			showViews(controls.getViews());
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			AdLog.logIfEnabled(false, "MotionEvent.ACTION_UP");

			scheduleAutoHide();
		}
	}

	View inflateControl(int layout, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(layout, parent, true);
	}

	void showViews(View... views) {
		handler.removeCallbacksAndMessages(null);
		visible = true;

		for (View v : views) {
			if (v == null) {
				continue;
			}

			ControlType id = controlIds.get(v.getId());

			if (id != null && visibleControls.contains(id)) {
				v.setVisibility(View.VISIBLE);
			}
			else {
				v.setVisibility(View.GONE);
			}
		}
	}

	void hideViews(boolean animate, View... views) {
		if (inactive) {
			return;
		}

		for (View v : views) {
			if (v == null) {
				continue;
			}

			ControlType id = controlIds.get(v.getId());

			if (id != null && visibleControls.contains(id)) {

				if (animate) {
					v.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
				}

				// INVISIBLE keeps the layout space of allowed controls so they can fade back in
				// place, while views that are not allowed stay GONE.
				v.setVisibility(View.INVISIBLE);
			}
			else {
				v.setVisibility(View.GONE);
			}
		}

		visible = false;
	}
}
