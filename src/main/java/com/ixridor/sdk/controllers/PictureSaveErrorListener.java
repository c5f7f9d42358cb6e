/*
 * Reports a failed picture download to the ad's web view as a STORE_PICTURE error event carrying
 * the error's message. It reaches the controller through the click listener that created it, and
 * drops the failure silently when no web view host is set.
 */
package com.ixridor.sdk.controllers;

import app.bridge.command.CommandFactory;
import app.net.request.ApiRequest;
import app.net.request.ErrorListener;
import app.net.request.ResponseError;

class PictureSaveErrorListener implements ErrorListener {

    final PictureSaveClickListener parent;

    PictureSaveErrorListener(PictureSaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ApiRequest request, ResponseError error) {
        if (parent.controller.webViewHost != null)
            parent.controller.webViewHost.getWebView().fireErrorEvent(CommandFactory.CommandType.STORE_PICTURE, "Error saving to file! " + error.getMessage());
    }
}
