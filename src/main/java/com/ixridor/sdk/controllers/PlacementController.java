/*
 * Manages one placement's ad through a BannerController created in the constructor, whose results
 * go to BannerLoadCallback. load passes an optional cached entity to the loader only while no
 * content exists and no load was requested, and it sets loadRequested. start launches the loader
 * only when content exists and loadRequested is false. release frees the loader and fails any
 * active placeholder.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;

import com.ixridor.sdk.network.entities.BaseEntity;

import mraid.listeners.ContainerMarker;
import mraid.listeners.InlineMarker;

public class PlacementController {

    /**
     * Flag, indicating did we tried to load ads to Loader and plan to return data when loading is completed
     */
    boolean loadRequested = false;
    private transient Context context;
    transient LoadListener listener;
    transient BannerController loader;
    transient Placeholder activeAd;

    ContainerMarker containerMarker = new PlacementContainerMarker(this);
    InlineMarker inlineMarker = new PlacementInlineMarker(this);

    BannerController.BannerListener loaderCallback = new BannerLoadCallback(this);

    public PlacementController(Context context, String placementId, LoadListener listener,
                               BannerController.VideoSettingsProvider settingsProvider) {
        this.context = context;
        this.listener = listener;
        // The loader is bound to the callback here, before load or start can be called.
        loader = new BannerController(context, placementId, settingsProvider);
        loader.setListener(loaderCallback);
    }

    public void release() {
        loader.release();
        if (activeAd != null) {
            // Any placeholder still active is failed and then cleared, so afterward hasContent
            // depends only on the loader's containers.
            activeAd.fail();
        }
        activeAd = null;
    }

    public void start() {
        if (!hasContent()) {
            return;
        }

        if (loadRequested) {
            return;
        }

        loader.launch();
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public boolean hasContent() {
        // Content counts as present when a placeholder is active or when the loader holds either a
        // regular or a video container.
        return activeAd != null || loader.getContainer() != null || loader.getVideoContainer() != null;
    }

    public void load(BaseEntity cached) {
        if (hasContent()) {
            return;
        }

        if (loadRequested) {
            return;
        }

        loadRequested = true;
        loader.load(cached);
    }

    public interface LoadListener {
        void onLoaded();
        void onError(String message);
    }
}
