/*
 * Filters video playback events before they reach a TrackingListener. Default events such as
 * start, the quartiles, close and complete pass only the first time after construction or reset,
 * while the rest pass every time. Progress marks are turned into the progress key that
 * TrackingUrlDispatcher uses and are handed over through onUrl.
 */
package com.ixridor.sdk.controllers;

import app.network.util.AdLog;
import com.ixridor.sdk.entities.vast.VastOffsetUnit;

import java.util.EnumSet;

public class VideoEventTracker {

	public interface TrackingListener {
		void onEvent(VideoEvent event);

		void onUrl(String url);
	}

	public enum VideoEvent {
		/**
		 * The strings are the VAST tracking event names, and toString returns them so they match
		 * event names read from documents.
		 */
		PROGRESS("progress"),
		CREATEVIEW("creativeView"),
		START("start"),
		FIRST_QUARTILE("firstQuartile"),
		MIDPOINT("midpoint"),
		THIRD_QUARTILE("thirdQuartile"),
		COMPLETE("complete"),
		MUTE("mute"),
		UNMUTE("unmute"),
		PAUSE("pause"),
		REWIND("rewind"),
		RESUME("resume"),
		FULLSCREEN("fullscreen"),
		EXIT_FULLSCREEN("exitFullscreen"),
		CLOSE("close"),
		CLOSELINEAR("closeLinear"),
		SKIP("skip"),;

		public static final EnumSet<VideoEvent> allEvents = EnumSet.allOf(VideoEvent.class);

		public static final EnumSet<VideoEvent> defaultEvents = EnumSet.of(VideoEvent.CREATEVIEW,
				VideoEvent.START,
				VideoEvent.FIRST_QUARTILE,
				VideoEvent.MIDPOINT,
				VideoEvent.THIRD_QUARTILE,
				VideoEvent.CLOSE,
				VideoEvent.CLOSELINEAR,
				VideoEvent.COMPLETE);
		String value;

		VideoEvent(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return value;
		}

	}

	/**
	 * The events passed on since construction or the last reset. Only default events are filtered
	 * by it; PROGRESS is recorded but never filtered.
	 */
	final EnumSet<VideoEvent> firedEvents = EnumSet.noneOf(VideoEvent.class);
	final TrackingListener listener;

	public VideoEventTracker(TrackingListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("Tracking helper cannot function properly without event listener");
		}
		this.listener = listener;
	}

	public void track(VideoEvent event) {
		if (event == null) {
			return;
		}
		/* don't resend default events */
		if (VideoEvent.defaultEvents.contains(event) && firedEvents.contains(event)) {
			return;
		}

		firedEvents.add(event);

		listener.onEvent(event);
		AdLog.logIfEnabled(false, event.toString());
	}

	public void track(ProgressTracker.ProgressEvent progressEvent) {
		if (progressEvent == null) {
			return;
		}
		// A mark without a type is dropped, since no key unit can be chosen for it.
		if(progressEvent.getType() == null){
			return;
		}
		firedEvents.add(VideoEvent.PROGRESS);
		// A TIME mark maps to the TIME unit and anything else to PERCENT, so PERCENT 25 becomes
		// progress_25 followed by the PERCENT unit value.
		VastOffsetUnit unit = progressEvent.getType() == ProgressTracker.ProgressType.TIME ? VastOffsetUnit.TIME : VastOffsetUnit.PERCENT;
		String key = TrackingUrlDispatcher.buildProgressKey(unit, progressEvent.getValue());
		listener.onUrl(key);
		AdLog.logIfEnabled(false, key);
	}

	public void reset() {
		firedEvents.clear();
	}
}
