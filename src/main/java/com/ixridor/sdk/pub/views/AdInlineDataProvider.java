/*
 * Answers the ad loader's request-parameter queries for one AdInline. Most values come from the
 * view's adController, the fallback flag comes from the view's own field, and the location comes
 * from the LocationProvider singleton. Every answer is read at call time, so it reflects the
 * view's current settings.
 */
package com.ixridor.sdk.pub.views;

import android.content.Context;
import android.location.Location;

import com.ixridor.sdk.controllers.BaseController;
import app.ads.sdk.collections.MultiValueMap;
import app.net.settings.LocationProvider;
import ad.view.AdSize;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Created once per AdInline in a field initializer and passed to the VastAdController as its
 * parameter listener.
 */
class AdInlineDataProvider implements BaseController.ParameterListener {

    final AdInline adInline;

    AdInlineDataProvider(AdInline adBanner) {
        adInline = adBanner;
    }

    @Override
    public Context getContext() {
        return adInline.getContext();
    }

    @Override
    public HashMap<String, String> getCustomData() {
        return adInline.adController.getExtras();
    }

    @Override
    public ArrayList<String> getKeywords() {
        return adInline.adController.getKeywords();
    }

    @Override
    public Location getLocation() {
        // Returns the last location the provider holds; no new location is requested here.
        return LocationProvider.getInstance(getContext()).getLastLocation();
    }

    @Override
    public com.ixridor.sdk.network.entities.AdPlacement getPlacementType() {
        return adInline.getPlacementType();
    }

    @Override
    public boolean isAdditionalDimensionsEnabled() {
        return adInline.adController.isAdditionalDimensionsEnabled();
    }

    @Override
    public double getPrice() {
        return adInline.adController.getPrice();
    }

    @Override
    public MultiValueMap getMswValues() {
        return adInline.adController.getMswValues();
    }

    @Override
    public int getFallbackMasterTagId() {
        return adInline.adController.getFallbackMasterTagId();
    }

    @Override
    public MultiValueMap getKeyValues() {
        return adInline.adController.getKeyValues();
    }

    @Override
    public AdSize[] getAdSupportedSizes() {
        // The supported sizes are the banner list configured on adController.
        return adInline.adController.getBanners();
    }

    @Override
    public int getMasterTagId() {
        return adInline.adController.getMasterTagId();
    }

    @Override
    public boolean isFallbackMasterTagUsed() {
        // Read straight from the view's field, which onRestoreInstanceState also sets from the
        // saved state.
        return adInline.fallbackMasterTagUsed;
    }

    @Override
    public AdSize getAdSize() {
        return adInline.adController.getAdSize();
    }
}
