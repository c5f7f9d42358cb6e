/*
 * Forwards observable view transitions to the container's eventListener, with a null check each
 * time. A shown view sends onShow, the end of a show transition sends onResize, and the end of an
 * exit transition sends onError with the content view and a null message. Hidden and removed views
 * are ignored.
 */
package com.ixridor.sdk.containers;

import android.view.View;

import shared.sdk.core.tracking.ObservableView;

class ContainerViewListener implements ObservableView.ChildListener {
	
	final InlineExpandContainer container;
	
	ContainerViewListener(InlineExpandContainer container){
		this.container = container;
	}
	
	@Override
	public void onViewShown(View shown, View replaced) {		
		if(container.eventListener!=null) 
			container.eventListener.onShow();
	}
	
	@Override
	public void onViewHidden(View hidden, View replacement) {
	}
	
	@Override
	public void onExitTransitionEnd(View view, View switcher) {
		if(container.eventListener!=null)
			container.eventListener.onError(container.contentView, null);
		
		
	}

	@Override
	public void onShowTransitionEnd(View shown, View replaced) {
		if(container.eventListener!=null)
			container.eventListener.onResize();
	}
	
	@Override
	public void onViewRemoved(View removed) {
	}
	
}
