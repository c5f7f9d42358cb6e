package com.ixridor.sdk.containers;

class DelayedLoadRunnable implements Runnable {
	
	final BaseContainerView view;
	
	final BaseMediaContainer container;
	
	DelayedLoadRunnable(BaseMediaContainer container,BaseContainerView view){
		this.container = container;
		this.view = view;
	}
	
	@Override
	public void run() {
		// Stops once the container is destroyed or marked loaded. Otherwise the content is removed
		// while observableView is not shown.
		if(container.isDestroyed()) return;
		if(container.init()) return;
		if(!container.observableView.isShown()){
			container.hideContent(view,true);
		}
	}
	
}
