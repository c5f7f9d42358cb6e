/*
 * Stores the VAST document from a successful request as the AdController's entity, then passes it
 * to adListener.onVastLoaded; loadStarted is left as it was.
 */
package com.ixridor.sdk.controllers;

import com.ixridor.sdk.entities.vast.VastDocument;

import app.net.request.ApiRequest;
import app.net.request.Response;
import app.net.request.ResponseCallback;

class ResponseListener implements ResponseCallback<VastDocument> {
    final AdController owner;

    ResponseListener(AdController owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiRequest request, Response<VastDocument> response) {
        owner.entity = response.getData();
        owner.adListener.onVastLoaded(response.getData());
    }
}
