package com.ixridor.sdk.containers;

import ad.view.AdUtils;

/**
 * Copies each visibility callback into container.statusBarAware.
 */
public class WindowFocusListener implements AdUtils.VisibilityCallback {
	
	final BaseCoreContainer container;
	
	public WindowFocusListener(BaseCoreContainer container){
		this.container = container;
	}

	@Override
	public void onVisibilityChanged(boolean isActive) {
		
		container.statusBarAware = isActive;
	}

}
