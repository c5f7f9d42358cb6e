/*
 * Relays a video container's events to the owning banner controller's listener. A load becomes
 * onBannerLoaded and an error becomes onBannerLoadFail, while playback, preparation, close and
 * shown events are ignored. Each call reads owner.listener at that moment, so a listener set after
 * load still hears the result.
 */
package com.ixridor.sdk.controllers;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.VideoInnerContainer;

class ContainerEventForwarder implements VideoInnerContainer.InnerListener {
	final BannerController owner;

	ContainerEventForwarder(BannerController bannerController) {
		owner = bannerController;
	}

	@Override
	public void onLoaded(BaseContainerView view) {
		if (owner.listener != null) {
			owner.listener.onBannerLoaded(view);
		}
	}

	@Override
	public void onPlaybackComplete(boolean canClose) {
	}

	@Override
	public void onPrepared() {
	}

	@Override
	public void onPlay() {
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onClose(BaseContainerView view) {
	}

	@Override
	public void onError(BaseContainerView view, String message) {
		if (owner.listener != null) {
			owner.listener.onBannerLoadFail(message);
		}
	}

	@Override
	public void onContentShown(BaseContainerView view) {
	}
}
