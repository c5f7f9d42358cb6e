/*
 * Ties a MacroReplacer replacement listener to its tracking URL dispatcher; it declares no methods
 * of its own.
 */
package com.ixridor.sdk.controllers;

class TrackerCallback implements MacroReplacer.ReplacementListener {
	final TrackingUrlDispatcher owner;

	TrackerCallback(TrackingUrlDispatcher trackingUrlDispatcher) {
		owner = trackingUrlDispatcher;
	}
}
