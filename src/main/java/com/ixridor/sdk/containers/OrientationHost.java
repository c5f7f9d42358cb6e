package com.ixridor.sdk.containers;

import com.ixridor.sdk.controllers.MraidController;
import com.ixridor.sdk.network.entities.ScreenOrientation;

/**
 * Reads orientation from the orientation controller and hands requested orientations to the container.
 */
class OrientationHost implements MraidController.OrientationHost{
	
	final InlineExpandContainer container;
	
	OrientationHost(InlineExpandContainer container){
		this.container = container;
	}
	
	@Override
	public ScreenOrientation getOrientation() {
		return container.orientationController.getOrientation();
	}

	@Override
	public void setOrientation(int orientation) {
		container.setOrientation(orientation);		
	}

}
