/*
 * Relays banner load results to the owning PlacementController. Success and failure both clear its
 * loadRequested flag, then pass either the success or the error code to its listener when one is
 * set.
 */
package com.ixridor.sdk.controllers;

import com.ixridor.sdk.containers.BaseContainerView;

class BannerLoadCallback implements BannerController.BannerListener {
    final PlacementController owner;

    BannerLoadCallback(PlacementController owner) {
        this.owner = owner;
    }

    @Override
    public void onBannerLoaded(BaseContainerView container) {
        owner.loadRequested = false;

        if (owner.listener != null)
            owner.listener.onLoaded();
    }

    @Override
    public void onBannerLoadFail(String errorCode) {
        owner.loadRequested = false;

        if (owner.listener != null)
            owner.listener.onError(errorCode);
    }
}
