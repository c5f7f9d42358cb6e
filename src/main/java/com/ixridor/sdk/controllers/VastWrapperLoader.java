/*
 * Follows a chain of VAST wrapper documents until an inline ad is reached. handleDocument records
 * the first ad's wrapper and requests its ad tag URI. onDocument takes each fetched answer: it
 * either follows the next wrapper, or attaches all recorded wrappers to the inline ad and delivers
 * the document to the listener. Each new request cancels the previous task first.
 */
package com.ixridor.sdk.controllers;

import android.text.TextUtils;

import app.net.request.ResponseError;
import mraid.bridge.NetworkRequests;
import net.rentarex.TextLoadRequest;
import com.ixridor.sdk.entities.vast.VastAd;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.entities.vast.VastInline;
import com.ixridor.sdk.entities.vast.VastWrapper;

import java.util.ArrayList;

public class VastWrapperLoader {

	public interface ResultListener {
		void onLoaded(VastDocument document);

		void onError(ResponseError error);
	}

	ResultListener listener;
	private TextLoadRequest task;
	private boolean enabled = true;
	/**
	 * The wrappers met so far in the chain, in the order they were followed; replace=true starts a
	 * new chain.
	 */
	ArrayList<VastWrapper> wrappers = new ArrayList<>();

	private VastWrapper getFirstWrapper(VastDocument document) {
		if (document == null) {
			return null;
		}
		if (document.getAds() == null) {
			return null;
		}
		if (document.getAds().size() == 0) {
			return null;
		}

		// Only the first ad of a document is examined for a wrapper.
		return document.getAds().get(0).getWrapper();
	}

	public boolean hasWrapper(VastDocument document) {
		VastAd ad = null;

		// True only when the first ad has a wrapper whose ad tag URI holds a non-empty string.
		if (document.getAds() != null && document
				                                 .getAds()
				                                 .size() > 0 && (ad = document
				                                                      .getAds()
				                                                      .get(0))
				                                                       .getWrapper() != null && ad
				                                                                                      .getWrapper()
				                                                                                      .getAdTagUri() != null) {
			return !TextUtils.isEmpty(ad.getWrapper().getAdTagUri().getUri());
		}
		return false;
	}

	public void clearWrappers() {
		wrappers.clear();
	}

	public void handleDocument(VastDocument document, boolean replace) {
		// A document without a followable wrapper ends the chain with a SERVER error, and nothing
		// is requested.
		if (!hasWrapper(document)) {
			listener.onError(new ResponseError(ResponseError.ErrorType.SERVER, 0, "Vast wrapper without ad tag uri"));
			return;
		}
		if (replace) {
			clearWrappers();
		}
		final VastWrapper wrapper = getFirstWrapper(document);
		wrappers.add(wrapper);
		// Any earlier request is cancelled before the next one starts.
		cancelTask();
		// The same listener class serves as both the success and the error callback for the
		// request.
		task = NetworkRequests.startRequest(wrapper.getAdTagUri().getUri(), new WrapperLoadListener(this), new WrapperLoadListener(this));
	}

	/**
	 * A wrapper answer is followed in turn. An inline answer gets the wrappers collected so far,
	 * so their impressions and tracking are sent with it, and is delivered.
	 */
	void onDocument(VastDocument document) {
		if (hasWrapper(document)) {
			handleDocument(document, false);
			return;
		}
		VastInline inline = null;
		if (document != null && document.getAds() != null && document.getAds().size() > 0) {
			// The inline ad is taken from the last ad of the document, while the wrapper check
			// reads the first.
			inline = document.getAds().get(document.getAds().size() - 1).getInLine();
		}
		if (inline == null) {
			listener.onError(new ResponseError(ResponseError.ErrorType.SERVER, 0, "Vast wrapper led to no inline ad"));
			return;
		}
		inline.getWrappers().addAll(wrappers);
		listener.onLoaded(document);
	}

	/**
	 * Cancels the pending request but keeps the wrappers collected so far.
	 */
	public void cancelTask() {
		if (task != null) {
			task.cancel(true);
		}
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	public void cancelLoad() {
		if (task != null) {
			task.cancel(true);
		}
	}
}
