package com.ixridor.sdk.containers;

import mraid.listeners.ContainerListener;

/**
 * Both ready and hidden schedule the same load check, and shown does nothing. A false loaded flag
 * reports a script load error through eventListener, which is not null-checked.
 */
class ContainerLoadListener implements ContainerListener {
	
	final BaseMediaContainer container;
	
	ContainerLoadListener(BaseMediaContainer container){
		this.container = container;
	}
	
	@Override
	public void onContainerReady(BaseContainerView view) {				
		container.scheduleLoad(view);
	}

	@Override
	public void onContainerHidden(BaseContainerView view) {
		container.scheduleLoad(view);			
	}

	@Override
	public void onContainerShown(BaseContainerView view) {
		
	}

	@Override
	public void onContainerChanged(BaseContainerView view, boolean loaded) {
		
		if(loaded)
			container.onContentLoaded(view);
		else
			container.eventListener.onError(view, "Error loading javascript.");
		
	}

}
