/*
 * Carries a banner's launch data into the ad activity. buildIntent copies the owner's unique id,
 * its dim-overlay flag and the given bundle into the intent. getType reports VIDEO when the owner
 * holds a video container, and INTERSTITIAL otherwise.
 */
package com.ixridor.sdk.controllers;

import android.content.Intent;
import android.os.Bundle;

import app.ads.activity.controller.BaseAdController;

class ActivityLaunchParams implements BaseAdController.AdLaunchParams {
	final BannerController owner;
	final Bundle bundle;

	ActivityLaunchParams(BannerController bannerController, Bundle bundle) {
		owner = bannerController;
		this.bundle = bundle;
	}

	@Override
	public Intent buildIntent(Intent intent) {
		intent.putExtra("BUNDLE_ACTIVITY_UNIQUE_ID", owner.uniqueId);
		intent.putExtra("WEB_EXTRA", bundle);
		intent.putExtra("DIM_OVERLAY_ENABLED", owner.dimOverlayEnabled);
		return intent;
	}

	@Override
	public BaseAdController.ControllerType getType() {
		// The type is read at call time, so it follows whichever container the owner holds at that
		// moment.
		return owner.getVideoContainer() != null ? BaseAdController.ControllerType.VIDEO :
				       BaseAdController.ControllerType.INTERSTITIAL;
	}
}
