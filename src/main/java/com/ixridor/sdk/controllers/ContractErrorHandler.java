/*
 * Reports a failed contract request back to its AdRequestController as an error message prefixed
 * with "Error loading contract.".
 */
package com.ixridor.sdk.controllers;

import app.net.request.ApiRequest;
import app.net.request.ErrorListener;
import app.net.request.ResponseError;

class ContractErrorHandler implements ErrorListener {
	final AdRequestController owner;

	ContractErrorHandler(AdRequestController owner) {
		this.owner = owner;
	}

	@Override
	public void onError(ApiRequest request, ResponseError error) {
		// A null message leaves just the prefix with a trailing space.
		owner.notifyError("Error loading contract. " + ( error.getMessage() != null ? error.getMessage() : "" ));
	}
}
