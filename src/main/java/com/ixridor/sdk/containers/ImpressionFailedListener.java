/*
 * Handles a failed impression request by logging a fixed message followed by the response error's
 * message; it changes no container state and does not retry.
 */
package com.ixridor.sdk.containers;

import app.net.request.ApiRequest;
import app.net.request.ErrorListener;
import app.net.request.ResponseError;
import app.network.util.AdLog;

class ImpressionFailedListener implements ErrorListener {
	
	final BaseCoreContainer container;
	
	ImpressionFailedListener(BaseCoreContainer container){
		this.container = container;
	}

	@Override
	public void onError(ApiRequest request, ResponseError error) {
		AdLog.logError("Can't load impression. "
			+ error.getMessage());
	}
	
}
