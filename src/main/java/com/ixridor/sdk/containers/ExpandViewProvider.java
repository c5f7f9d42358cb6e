/*
 * Adapter that hands an InlineExpandContainer to MraidController as its view. It holds that
 * container for its whole lifetime and returns the same instance on every getView call.
 */
package com.ixridor.sdk.containers;

import android.view.View;

import com.ixridor.sdk.controllers.MraidController;

/**
 * Supplies the container itself as the view for MraidController.
 */
class ExpandViewProvider implements MraidController.ViewHolder{

	final InlineExpandContainer container;
	
	ExpandViewProvider(InlineExpandContainer container){
		this.container = container;
	}
	
	@Override
	public View getView() {
		return container;
	}
}
