/*
 * Handles a successful impression request by clearing the web container's stored impression URL,
 * which is skipped when no web container was given, and then logging the success; the response
 * body is not read.
 */
package com.ixridor.sdk.containers;

import app.net.request.ApiRequest;
import app.net.request.Response;
import app.net.request.ResponseCallback;
import app.network.util.AdLog;

class ImpressionLoadedListener implements ResponseCallback {
	
	final BaseCoreContainer container;
	
	final WebContainer webContainer;
	
	ImpressionLoadedListener(BaseCoreContainer container,WebContainer webContainer){
		this.container = container;
		this.webContainer = webContainer;
	}
	
	@Override
	public void onResponse(ApiRequest request, Response response) {
		if(webContainer!=null)			
			webContainer.setImpressionUrl(null);
		AdLog.logErrorWithCaller("Impression loaded successfully");
	}
}
