/*
 * Relays Observable updates to the owning VastAdController's listener, and drops them while no
 * listener is set.
 */
package com.ixridor.sdk.controllers;

import java.util.Observable;
import java.util.Observer;

class ObserverForwarder implements Observer {
	final VastAdController owner;

	ObserverForwarder(VastAdController owner) {
		this.owner = owner;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (owner.listener != null) {
			owner.listener.onUpdate(observable, data);
		}
	}
}
