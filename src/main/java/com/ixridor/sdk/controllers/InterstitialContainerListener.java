/*
 * Receives the web container's lifecycle events for the banner controller. When the container is
 * shown, it becomes the owner's container and the listener hears onBannerLoaded. A change triggers
 * a refresh, while ready and hidden events are ignored.
 */
package com.ixridor.sdk.controllers;

import mraid.listeners.ContainerListener;
import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.WebContainer;

class InterstitialContainerListener implements ContainerListener {
	final BannerController owner;

	InterstitialContainerListener(BannerController bannerController) {
		owner = bannerController;
	}

	@Override
	public void onContainerShown(BaseContainerView view) {
		// The shown view replaces the stored container; the cast assumes that only WebContainers
		// report here.
		owner.container = (WebContainer) view;
		if (owner.listener != null) {
			owner.listener.onBannerLoaded(view);
		}
	}

	@Override
	public void onContainerReady(BaseContainerView view) {
	}

	@Override
	public void onContainerChanged(BaseContainerView view, boolean loaded) {
		// The page is loaded: its properties are sent, and their acknowledgement makes it ready.
		view.refresh();
	}

	@Override
	public void onContainerHidden(BaseContainerView view) {
	}
}
