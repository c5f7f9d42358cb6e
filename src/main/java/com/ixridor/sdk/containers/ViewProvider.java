package com.ixridor.sdk.containers;

import android.view.View;

import com.ixridor.sdk.controllers.MraidController;

/**
 * Supplies the container itself as the view for MraidController.
 */
class ViewProvider implements MraidController.ViewHolder{

	final InlineExpandContainer container;
	
	ViewProvider(InlineExpandContainer container){
		this.container = container;
	}
	
	@Override
	public View getView() {
		return container;
	}
}
