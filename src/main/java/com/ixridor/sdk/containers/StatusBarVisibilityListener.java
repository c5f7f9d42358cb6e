/*
 * Bridge from the AdUtils layout probe to a BaseCoreContainer. It holds the container and writes
 * each reported value into that container's field.
 */
package com.ixridor.sdk.containers;

import ad.view.AdUtils;

/**
 * Copies each result of the layout probe (true when the content is offset on screen, as below a
 * shown status bar) into container.statusBarAware.
 */
public class StatusBarVisibilityListener implements AdUtils.VisibilityCallback {
	
	final BaseCoreContainer container;
	
	public StatusBarVisibilityListener(BaseCoreContainer container){
		this.container = container;
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) {
		
		// Each callback overwrites the field, so the last reported value decides it.
		container.statusBarAware = isVisible;
	}

}
