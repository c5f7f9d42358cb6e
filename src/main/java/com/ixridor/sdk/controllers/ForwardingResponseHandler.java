/*
 * Passes the data of a finished request to the owning VastAdController's listener, with a null
 * Observable as the first argument.
 */
package com.ixridor.sdk.controllers;

import app.net.request.ApiRequest;
import app.net.request.Response;
import app.net.request.ResponseCallback;

class ForwardingResponseHandler implements ResponseCallback {
	final VastAdController owner;

	ForwardingResponseHandler(VastAdController owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(ApiRequest request, Response response) {
		// Unlike ObserverForwarder, this does not check the listener for null first.
		owner.listener.onUpdate(null, response.getData());
	}
}
