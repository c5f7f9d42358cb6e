package com.ixridor.sdk.containers;

/**
 * Assumes the view is a WebContainer. attachContent posts it only for that type.
 */
class PostAttachRunnable implements Runnable {

	final BaseContainerView view;
	
	final BaseMediaContainer container;
	
	PostAttachRunnable(BaseMediaContainer container,BaseContainerView view){
		this.container = container;
		this.view = view;
	}
	
	@Override
	public void run() {	
		((WebContainer) view).injectContentLoaded();
	}
	
}
