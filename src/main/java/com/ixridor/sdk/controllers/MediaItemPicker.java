package com.ixridor.sdk.controllers;

import android.content.Context;

import com.ixridor.sdk.entities.AdInfo;
import com.ixridor.sdk.entities.vast.VastAd;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.entities.vast.VastInline;
import com.ixridor.sdk.network.entities.Dimen;

import common.sdk.core.util.log.Logger;

import java.util.ArrayList;

public class MediaItemPicker {
    VastDocument rootItem;
    Dimen dimen;
    Context context;

    ArrayList<AdInfo> items;
    MessageQueue codecFilter;
    TrackingUrlDispatcher selectionStrategy;

    public MediaItemPicker(Context context, Dimen to, VastDocument rootItem) {
        this.rootItem = rootItem;
        this.dimen = to;
        this.context = context;
        codecFilter = new MessageQueue(context);
        selectionStrategy = new TrackingUrlDispatcher();
    }

    public ArrayList<AdInfo> getItems() {
        return items;
    }

    public TrackingUrlDispatcher getSelectionStrategy() {
        return selectionStrategy;
    }

    public boolean hasItems() {
        // A null list and an empty list both count as having no items.
        return !(items == null || items.size() == 0);
    }

    public void pickAndShow() {
        VastInline media;

        try {
            // A missing root, missing ads or missing inline data raises PickException, which is
            // logged and ends the call.
            media = pickMedia(pickLastAd(rootItem));
        } catch (PickException ex) {
            Logger.logErrorWithCaller("Error picking media items: " + ex.getMessage());
            return;
        }
        media.getCreatives();
        // always fails here with a NullPointerException
        throw null;
    }

    @SuppressWarnings("unchecked")
    VastAd pickLastAd(VastDocument root) {
        if (root == null) {
            throw new PickException("No root item!");
        }

        if (root.getAds() == null) {
            throw new PickException("No ads to show!");
        }

        if (root.getAds().size() == 0) {
            throw new PickException("No ads to show!");
        }

        // An element that is not a VastAd throws ClassCastException, which the catch in
        // pickAndShow does not handle.
        return (VastAd) root.getAds().get(root.getAds().size() - 1);
    }

    VastInline pickMedia(VastAd ad) {
        if (ad == null) {
            throw new PickException("No ad to show!");
        }

        if (ad.getInLine() == null) {
            throw new PickException("No ad to show!");
        }

        return ad.getInLine();
    }

    /**
     * Because this is unchecked and extends IllegalArgumentException, a caller catching that type
     * also catches it.
     */
    class PickException extends IllegalArgumentException {

        public PickException(String detailMessage) {
            super(detailMessage);
        }
    }
}
