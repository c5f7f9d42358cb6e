package com.ixridor.sdk.controllers;

import java.util.ArrayList;

class DefaultProgressEvents extends ArrayList<ProgressTracker.ProgressEvent> {
	final ProgressTracker owner;

	DefaultProgressEvents(ProgressTracker progressTracker) {
		super();
		owner = progressTracker;
		// Every reset starts the event list with the percent marks 25, 50 and 75.
		add(new ProgressTracker.ProgressEvent(ProgressTracker.ProgressType.PERCENT, 25));
		add(new ProgressTracker.ProgressEvent(ProgressTracker.ProgressType.PERCENT, 50));
		add(new ProgressTracker.ProgressEvent(ProgressTracker.ProgressType.PERCENT, 75));
	}
}
