package com.ixridor.sdk.containers;

import ad.view.AdUtils;

/**
 * Copies each visibility callback into container.statusBarAware.
 */
class WindowFocusListener implements AdUtils.VisibilityCallback {
	
	final BaseCoreContainer container;
	
	WindowFocusListener(BaseCoreContainer container){
		this.container = container;
	}

	@Override
	public void onVisibilityChanged(boolean isActive) {
		
		container.statusBarAware = isActive;
	}

}
