/*
 * Describes the web container's placement: interstitial and in the default state. The maximum and
 * fullscreen sizes both come from the owner's cached usable screen size, so they stay the same for
 * the controller's lifetime. Visibility changes are ignored.
 */
package com.ixridor.sdk.controllers;

import com.ixridor.sdk.containers.Container;
import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.entities.ContainerState;
import com.ixridor.sdk.network.entities.Dimen;

class InterstitialPlacementInfo implements Container {
	final BannerController owner;

	InterstitialPlacementInfo(BannerController bannerController) {
		owner = bannerController;
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public ContainerState getState() {
		return ContainerState.DEFAULT;
	}

	@Override
	public Dimen getMaxSize() {
		return owner.getScreenSize();
	}

	@Override
	public Dimen getFullScreenSize() {
		return owner.getScreenSize();
	}

	@Override
	public AdPlacement getPlacementType() {
		return AdPlacement.INTERSTITIAL;
	}

}
