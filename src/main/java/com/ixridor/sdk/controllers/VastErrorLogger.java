/*
 * Logs a fixed message when a VAST content request fails; it uses neither the request nor the
 * error details.
 */
package com.ixridor.sdk.controllers;

import app.net.request.ApiRequest;
import app.net.request.ErrorListener;
import app.net.request.ResponseError;
import app.network.util.AdLog;

class VastErrorLogger implements ErrorListener {
	final VastAdController owner;

	VastErrorLogger(VastAdController owner) {
		this.owner = owner;
	}

	@Override
	public void onError(ApiRequest request, ResponseError error) {
		AdLog.logErrorWithCaller("Error getting VAST content by URL!");
	}
}
