package com.ixridor.sdk.controllers;

import java.util.ArrayList;

class DefaultProgressEvents extends ArrayList<ProgressTracker.ProgressEvent> {
	final ProgressTracker owner;

	DefaultProgressEvents(ProgressTracker progressTracker) {
		super();
		owner = progressTracker;
		// Every reset starts the event list with the percent marks 33, 50 and 77.
		add(new ProgressTracker.ProgressEvent(ProgressTracker.ProgressType.PERCENT, 33));
		add(new ProgressTracker.ProgressEvent(ProgressTracker.ProgressType.PERCENT, 50));
		add(new ProgressTracker.ProgressEvent(ProgressTracker.ProgressType.PERCENT, 77));
	}
}
