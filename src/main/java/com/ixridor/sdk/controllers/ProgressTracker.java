/*
 * Decides when playback progress marks are reached and reports each mark once. Marks start as the
 * default 25, 50 and 75 percent, and loadEvents adds the progress keys registered for a tag.
 * checkProgress compares each mark with the current position, either as a percentage of the
 * duration or as a raw time, and passes due marks to the listener.
 */
package com.ixridor.sdk.controllers;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProgressTracker {

	public interface ProgressListener {
		void onProgress(ProgressEvent event);
	}

	public enum ProgressType {
		PERCENT,TIME
	}

	public static class ProgressEvent {
		ProgressType type;
		long value;

		public ProgressEvent(ProgressType type, long value) {
			this.type = type;
			this.value = value;
		}

		public ProgressType getType() {
			return type;
		}

		public long getValue() {
			return value;
		}

		@Override
		public String toString() {
			return "Event{" +
					       "type=" + type +
					       ", variable=" + value +
					       '}';
		}
	}

	ProgressListener listener;
	ArrayList<ProgressEvent> events;

	/**
	 * Holds the marks already reported. ProgressEvent keeps Object equality, so the set matches by
	 * identity, and two equal marks that are separate objects both fire.
	 */
	Set<ProgressEvent> firedEvents = new HashSet<>();

	public ProgressTracker(ProgressListener progressListener) {
		if (progressListener == null) {
			throw new IllegalArgumentException("Timing helper cannot function without event listener");
		}
		listener = progressListener;
		reset();
	}

	public void loadEvents(Map<String, HashMap<String, ArrayList<String>>> eventUrls, String tag) {
		// Every load starts from the defaults, so marks from an earlier tag are dropped.
		reset();
		if (eventUrls == null) {
			return;
		}
		if (eventUrls.size() == 0) {
			return;
		}
		if (TextUtils.isEmpty(tag)) {
			return;
		}

		HashMap<String, ArrayList<String>> urlMap = eventUrls.get(tag);
		if (urlMap == null) {
			return;
		}
		Set<String> keys = urlMap.keySet();
		ProgressEvent event;
		for (String key : keys) {
			// Only keys containing progress are parsed; other event names in the same map are
			// skipped.
			if (key.contains("progress")) {
				event = parseEvent(key);
				if (event != null) {
					events.add(event);
				}
			}
		}
	}

	ProgressEvent parseEvent(String raw) {
		if (TextUtils.isEmpty(raw)) {
			return null;
		}
		// Keys have the form progress_value_unit. For progress_5000_0 the unit 0 gives TIME 5000,
		// and any other unit, as in progress_25_1, gives PERCENT 25. A non-numeric value gives
		// null.
		String[] parts = raw.split("_");
		if (parts.length != 3) {
			return null;
		}
		try {
			final ProgressType type = parts[2].equals("0") ? ProgressType.TIME : ProgressType.PERCENT;
			final long value = Long.parseLong(parts[1]);
			return new ProgressEvent(type, value);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public void reset() {
		events = new DefaultProgressEvents(this);
	}

	public void checkProgress(long progress, long duration) {
		// The percentage is truncated to a whole number: 30000 of 120000 gives 25. A zero or
		// negative duration gives 0, so only 0-percent marks can fire then.
		long percent = duration > 0 ? progress * 100 / duration : 0;
		for (ProgressEvent e : events) {
			// A mark fires once its value is at or below the current percent, or at or below
			// progress for TIME marks.
			if (firedEvents.contains(e) || e.type == ProgressType.PERCENT && e.value > percent ||
					    e.type == ProgressType.TIME && e.value > progress) {
				continue;
			}
			listener.onProgress(e);
			firedEvents.add(e);
		}
	}
}
