/*
 * Receives the response to a wrapper request. A VastDocument goes to the loader's onDocument; an
 * error, or data of any other kind, goes to the loader's listener as an error.
 */
package com.ixridor.sdk.controllers;

import app.net.request.ApiRequest;
import app.net.request.ErrorListener;
import app.net.request.Response;
import app.net.request.ResponseCallback;
import app.net.request.ResponseError;

import com.ixridor.sdk.entities.vast.VastDocument;

/**
 * Hands the answer to a wrapper's VASTAdTagURI back to the loader.
 */
class WrapperLoadListener implements ResponseCallback, ErrorListener {
	final VastWrapperLoader owner;

	WrapperLoadListener(VastWrapperLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(ApiRequest request, Response response) {
		if (response.getError() != null || !(response.getData() instanceof VastDocument)) {
			// The response error can be null here when only the data is wrong. onError then
			// substitutes a SERVER error with code 0.
			onError(request, response.getError());
			return;
		}
		owner.onDocument((VastDocument) response.getData());
	}

	@Override
	public void onError(ApiRequest request, ResponseError error) {
		owner.listener.onError(error != null ? error : new ResponseError(ResponseError.ErrorType.SERVER, 0, "Vast wrapper error"));
	}
}
