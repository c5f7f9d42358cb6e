/*
 * Describes the video container's placement to that container: always inline and in the default
 * state. Both the maximum and the fullscreen size come from the screen size of the owner's
 * context. Unlike the interstitial variant, the size is queried on every call rather than cached
 * by the controller, and visibility changes are ignored.
 */
package com.ixridor.sdk.controllers;

import app.network.util.MarkupDetector;
import com.ixridor.sdk.containers.Container;
import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.entities.ContainerState;
import com.ixridor.sdk.network.entities.Dimen;

class InlinePlacementInfo implements Container {
	final BannerController owner;

	InlinePlacementInfo(BannerController bannerController) {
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
		return MarkupDetector.getScreenSize(owner.context);
	}

	@Override
	public Dimen getFullScreenSize() {
		return MarkupDetector.getScreenSize(owner.context);
	}

	@Override
	public AdPlacement getPlacementType() {
		return AdPlacement.INLINE;
	}
}
