/*
 * Gives the reparenter the banner's current video container, read anew on each call, so it is null
 * after release.
 */
package com.ixridor.sdk.controllers;

import android.view.View;

class ContainerViewProvider implements ViewReparenter.ReparentableView {
	final BannerController owner;

	ContainerViewProvider(BannerController bannerController) {
		owner = bannerController;
	}

	@Override
	public View getView() {
		return owner.videoContainer;
	}
}
