/*
 * Receives the outcome of an AdController's request and copies it onto the controller. Both paths
 * clear loadStarted so a new load may begin. A success is stored in entity and forwarded to
 * adListener, while an error resets the controller before it is reported.
 */
package com.ixridor.sdk.controllers;

import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.AdResponse;
import com.ixridor.sdk.network.entities.BaseEntity;

import app.network.util.AdLog;

class ContentLoadListener implements AdRequestController.RequestListener {
    final AdController owner;

    ContentLoadListener(AdController owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(BaseEntity response) {
        owner.loadStarted = false;

        owner.entity = response;
        if (owner.adListener != null) {
            // Any result that is not an AdResponse is handed on as a VastDocument.
            if (response instanceof AdResponse) {
                owner.adListener.onAdLoaded((AdResponse) response);
            } else {
                owner.adListener.onVastLoaded((VastDocument) response);
            }
        }
    }

    @Override
    public void onAdError(String error) {
        owner.loadStarted = false;

        AdLog.logErrorWithCaller("Error: " + error);
        // reset runs before the listener is called, so the listener sees the controller already
        // cleared.
        owner.reset();

        if (owner.adListener != null) {
            owner.adListener.onAdError(error);
        }
    }
}
