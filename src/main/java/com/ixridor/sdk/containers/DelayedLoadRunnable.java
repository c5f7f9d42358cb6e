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
		// Stops once the container is destroyed or marked ended. Otherwise the content is presented
		// while observableView is not shown.
		if(container.isDestroyed()) return;
		if(container.isEnded()) return;
		if(!container.observableView.isShown()){
			container.presentContent(view,true);
		}
	}
	
}
