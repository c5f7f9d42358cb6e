/*
 * Handles a failed VAST fetch by logging a fixed error message; the AdController it holds is not
 * notified, so adListener gets no error from this path.
 */
package com.ixridor.sdk.controllers;

import app.network.util.AdLog;
import app.net.request.ApiRequest;
import app.net.request.ErrorListener;
import app.net.request.ResponseError;

class VastErrorListener implements ErrorListener {
    final AdController owner;

    VastErrorListener(AdController owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiRequest request, ResponseError error) {
        AdLog.logErrorWithCaller("Error getting VAST content by URL!");
    }
}
