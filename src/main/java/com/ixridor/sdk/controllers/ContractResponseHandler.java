/*
 * Handles a successful contract response for an AdRequestController. It records that config
 * properties were sent, sends VAST documents that contain a wrapper to the controller's wrapper
 * loader, and gives any other entity straight to the controller's listener. A null response or
 * null data produces no callback at all.
 */
package com.ixridor.sdk.controllers;

import com.ixridor.sdk.network.entities.BaseEntity;

import app.ads.AdRegistry;
import app.net.request.ApiRequest;
import app.net.request.Response;
import app.net.request.ResponseCallback;
import net.rentarex.XmlAdRequest;

import com.ixridor.sdk.entities.vast.VastDocument;

class ContractResponseHandler implements ResponseCallback<BaseEntity> {
	final AdRequestController owner;

	ContractResponseHandler(AdRequestController owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(ApiRequest request, Response<BaseEntity> response) {

		if (response != null && response.getData() != null) {

			// The cast assumes the request came from AdRequestController.createRequest, which
			// builds XmlAdRequest instances.
			if (( (XmlAdRequest) request ).isConfigPropertiesSent()) {
				AdRegistry.markConfigPropertiesSent();
			}

            if (response.getData() instanceof VastDocument) {

                final VastDocument vast = (VastDocument)response.getData();

                // A wrapped document is not delivered here; its result arrives later through
                // AdRequestController.onLoaded or onError.
                if (owner.wrapperLoader.hasWrapper(vast)){

                    owner.wrapperLoader.handleDocument(vast, true);

                    return;
                }
            }

			if (owner.listener != null) {
				owner.listener.onAdLoaded(response.getData());
			}
		}
	}
}
