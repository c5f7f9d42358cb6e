/*
 * Supplies the parameters for an interstitial ad request by reading them from the owning
 * AdController each time a getter is called. Context, custom data, keywords, key-values, msw
 * values, price and both master tag IDs come from the controller's fields. Placement type, ad size
 * and the two feature flags are fixed here. The collection getters return the controller's own
 * references, so changes made on the controller before a request appear in it.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.location.Location;

import com.ixridor.sdk.network.entities.AdPlacement;

import app.ads.sdk.collections.MultiValueMap;
import ad.view.AdSize;
import app.net.settings.LocationProvider;

import java.util.ArrayList;
import java.util.HashMap;

class AdRequestDataSource implements BaseController.ParameterListener {
    final AdController owner;

    AdRequestDataSource(AdController owner) {
        this.owner = owner;
    }

    @Override
    public Context getContext() {
        return owner.context;
    }

    @Override
    public HashMap<String, String> getCustomData() {
        return owner.customData;
    }

    @Override
    public ArrayList<String> getKeywords() {
        return owner.tags;
    }

    @Override
    public Location getLocation() {
        // Looked up on every call through the LocationProvider instance for this context; nothing
        // is cached here.
        return LocationProvider.getInstance(getContext()).getLastLocation();
    }

    @Override
    public AdPlacement getPlacementType() {
        return AdPlacement.INTERSTITIAL;
    }

    @Override
    public MultiValueMap getMswValues() {
        return owner.mswValues;
    }

    @Override
    public int getMasterTagId() {
        return owner.masterTagId;
    }

    @Override
    public boolean isAdditionalDimensionsEnabled() {
        return false;
    }

    @Override
    public MultiValueMap getKeyValues() {
        return owner.keyValues;
    }

    @Override
    public double getPrice() {
        return owner.price;
    }

    @Override
    public int getFallbackMasterTagId() {
        return owner.fallbackMasterTagId;
    }

    @Override
    public boolean isFallbackMasterTagUsed() {
        return false;
    }

    @Override
    public AdSize getAdSize() {
        // Every interstitial request reports a 1x1 size, and getAdSupportedSizes offers no list of
        // alternatives.
        return new AdSize(1, 1);
    }

    @Override
    public AdSize[] getAdSupportedSizes() {
        return null;
    }
}
