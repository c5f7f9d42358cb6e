package com.ixridor.sdk.controllers;

import android.text.TextUtils;
import android.util.Log;

import app.ads.core.net.request.HttpRequest;
import net.rentarex.TextLoadRequest;
import com.ixridor.sdk.entities.vast.VastOffsetUnit;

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
		String k = "progress";
		if (offsetUnit != null) {
			k = String.format("%s_%d_%d", k, value, offsetUnit.getValue());
		}

		return k;
	}

	final MacroReplacer.ReplacementListener callback = new TrackerCallback(this);

	private final MacroReplacer dispatcher = new MacroReplacer(callback);
	List<String> startUrls = new ArrayList<>();
	List<String> completeUrls = new ArrayList<>();
	Map<String, HashMap<String, ArrayList<String>>> eventUrls = new HashMap<>();
	Map<String, ArrayList<String>> progressUrls = new HashMap<>();

	void sendUrl(String url) {
		// Null or empty URLs are skipped without logging.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Log.d(TAG, url);
		// Sent as a GET and not awaited; the response is not examined here.
		TextLoadRequest request = new TextLoadRequest(HttpRequest.Method.GET, url);
		request.execute();
	}

	/**
	 * @return map of events with their urls
	 */
	public Map<String, HashMap<String, ArrayList<String>>> getEventUrls() {
		// Returns the live map, so changes made by callers affect later fires.
		return eventUrls;
	}

	public void fireStartEvents() {
		for (String u : startUrls) {
			sendUrl(u);
		}
	}

	/* sends the urls registered under the given key of an event */
	public void fireEvent(String eventName, String key) {
		if (TextUtils.isEmpty(eventName)) {
			return;
		}
		// An unknown event name or key sends nothing.
		HashMap<String, ArrayList<String>> eventHashMap = eventUrls.get(eventName);
		ArrayList<String> eventValues = null;
		if (eventHashMap != null) {
			eventValues = eventHashMap.get(key);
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
