/*
 * Routes the MRAID controller's close request to the container's close button, so a close runs the
 * same click handling as a tap.
 */
package com.ixridor.sdk.containers;

import com.ixridor.sdk.controllers.MraidController;

/* Controls close button click event */
class CloseButtonListener implements MraidController.CloseListener {
	
	final InlineExpandContainer container;
	
	CloseButtonListener(InlineExpandContainer container){
		this.container = container;
	}
	
	@Override
	public void onClose() {	
		container.closeController.getCloseButton().performClick();		
	}
}
