/*
 * Gives the orientation controller the container's context and screen size, and turns each layout
 * change into onContentShown for the container's own content view.
 */
package com.ixridor.sdk.containers;

import android.content.Context;

import com.ixridor.sdk.controllers.OrientationController;
import com.ixridor.sdk.network.entities.Dimen;

class ControllerHostAdapter implements OrientationController.ContextHost {
	
	final BaseMediaContainer container;
	
	ControllerHostAdapter(BaseMediaContainer container){
		this.container = container;
	}

	@Override
	public void onLayoutChanged() {
		container.onContentShown(container.contentView);
	}

	@Override
	public Context getContext() {
		return container.getContext();
	}

	@Override
	public Dimen getScreenSize() {
		return container.getScreenSize();
	}
	
}
