package com.ixridor.sdk.controllers;

import android.text.TextUtils;
import android.util.Log;

import app.net.request.Request;
import net.rentarex.TextLoadRequest;
import com.ixridor.sdk.entities.vast.VastLinear;
import com.ixridor.sdk.entities.vast.VastOffsetUnit;
import com.ixridor.sdk.entities.vast.VastTracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackingUrlDispatcher {

	private static final String TAG = "Ca";

	/**
	 * Builds "progress_<value>_<unit value>". For example, value 50 with a unit whose getValue()
	 * is 1 gives "progress_50_1". With a null unit the key is just "progress".
	 * ProgressTracker.parseEvent expects exactly these three parts.
	 */
	static String buildProgressKey(VastOffsetUnit offsetUnit, long value) {
		String key = "progress";
		if (offsetUnit != null) {
			key = String.format("%s_%d_%d", key, value, offsetUnit.getValue());
		}

		return key;
	}

	/**
	 * Turns a VAST progress offset into its key: "25%" gives PERCENT 25 and "00:00:05.500" gives
	 * TIME 5500 (milliseconds, as the player reports). Anything else gives null.
	 */
	static String buildProgressKey(String offset) {
		if (TextUtils.isEmpty(offset)) {
			return null;
		}
		offset = offset.trim();
		try {
			if (offset.endsWith("%")) {
				return buildProgressKey(VastOffsetUnit.PERCENT, Long.parseLong(offset.substring(0, offset.length() - 1).trim()));
			}
			String[] parts = offset.split(":");
			if (parts.length != 3) {
				return null;
			}
			double seconds = Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Double.parseDouble(parts[2]);
			return buildProgressKey(VastOffsetUnit.TIME, Math.round(seconds * 1000));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static final String CLICK_EVENT = "click";

	final MacroReplacer.ReplacementListener callback = new TrackerCallback(this);

	private final MacroReplacer macroReplacer = new MacroReplacer(callback);
	List<String> startUrls = new ArrayList<>();
	List<String> completeUrls = new ArrayList<>();
	Map<String, HashMap<String, ArrayList<String>>> eventUrls = new HashMap<>();
	Map<String, ArrayList<String>> progressUrls = new HashMap<>();
	boolean started;

	/**
	 * Registers the tracking and click tracking URLs of a linear creative under the item key.
	 * Progress events go under their progress key, so ProgressTracker can read their offsets.
	 */
	public void addEvents(String key, VastLinear linear) {
		if (linear == null) {
			return;
		}
		HashMap<String, ArrayList<String>> events = eventUrls.get(key);
		if (events == null) {
			events = new HashMap<>();
			eventUrls.put(key, events);
		}
		if (linear.getTrackingEvents() != null) {
			for (VastTracking tracking : linear.getTrackingEvents()) {
				String event = tracking.getEvent();
				if (VideoEventTracker.VideoEvent.PROGRESS.toString().equals(event)) {
					event = buildProgressKey(tracking.getOffset());
				}
				addUrl(events, event, tracking.getUrl());
			}
		}
		if (linear.getVideoClicks() != null && linear.getVideoClicks().getClickTrackings() != null) {
			for (String url : linear.getVideoClicks().getClickTrackings()) {
				addUrl(events, CLICK_EVENT, url);
			}
		}
	}

	private static void addUrl(HashMap<String, ArrayList<String>> events, String event, String url) {
		if (event == null) {
			return;
		}
		ArrayList<String> urls = events.get(event);
		if (urls == null) {
			urls = new ArrayList<>();
			events.put(event, urls);
		}
		urls.add(url);
	}

	/**
	 * The impression URLs, sent with the start of a play.
	 */
	public void addStartUrls(List<String> urls) {
		if (urls != null) {
			startUrls.addAll(urls);
		}
	}

	/**
	 * Sends the URLs of the event for the item key; the first start after reset also sends the
	 * start URLs.
	 */
	public void sendEvent(String key, String event) {
		if (!started && VideoEventTracker.VideoEvent.START.toString().equals(event)) {
			started = true;
			fireStartEvents();
		}
		fireEvent(key, event);
	}

	public void trackClick(String key) {
		fireEvent(key, CLICK_EVENT);
	}

	public void reset() {
		started = false;
	}

	void sendUrl(String url) {
		// Null or empty URLs are skipped without logging.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Log.d(TAG, url);
		// Sent as a GET and not awaited; the response is not examined here.
		new TextLoadRequest(Request.HttpMethod.GET, url).execute();
	}

	/**
	 * @return map of events with their urls
	 */
	public Map<String, HashMap<String, ArrayList<String>>> getEventUrls() {
		// Returns the live map, so changes made by callers affect later fires.
		return eventUrls;
	}

	public void fireStartEvents() {
		for (String url : startUrls) {
			sendUrl(url);
		}
	}

	/* sends the urls of an event registered under the given item key */
	public void fireEvent(String key, String event) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		// An unknown event name or key sends nothing.
		HashMap<String, ArrayList<String>> eventHashMap = eventUrls.get(key);
		ArrayList<String> eventValues = null;
		if (eventHashMap != null) {
			eventValues = eventHashMap.get(event);
		}

		if (eventValues != null) {
			for (String value : eventValues) {
				sendUrl(value);
			}
		}
	}

	public void fireProgressEvents(String progressKey) {
		if(TextUtils.isEmpty(progressKey)){
			return;
		}
		ArrayList<String> urls = progressUrls.get(progressKey);
		if (urls != null) {
			for (String url : urls) {
				sendUrl(url);
			}
		}
	}
}
