/*
 * Turns a parsed VAST document into a list of playable AdInfo items. pickItems takes the last ad
 * and requires it to have an inline. For each linear creative it selects one media file with a
 * non-empty URL and a MIME type the VideoCodecFilter accepts. Tracking events from the creative
 * and from the wrappers' linears, plus the impression URLs of the inline and its wrappers, go into
 * one TrackingUrlDispatcher. Call pickItems, then check hasItems and read getItems and
 * getTrackingDispatcher; if picking fails, items keeps its previous value, which is null on a new
 * picker.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;

import com.ixridor.sdk.entities.AdInfo;
import com.ixridor.sdk.entities.vast.VastAd;
import com.ixridor.sdk.entities.vast.VastCreative;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.entities.vast.VastInline;
import com.ixridor.sdk.entities.vast.VastLinear;
import com.ixridor.sdk.entities.vast.VastMediaFile;
import com.ixridor.sdk.entities.vast.VastWrapper;
import com.ixridor.sdk.network.entities.Dimen;

import app.network.util.AdLog;

import android.text.TextUtils;

import java.util.ArrayList;

public class MediaItemPicker {
    VastDocument rootItem;
    Dimen screenSize;
    Context context;

    ArrayList<AdInfo> items;
    VideoCodecFilter codecFilter;
    TrackingUrlDispatcher trackingDispatcher;

    public MediaItemPicker(Context context, Dimen screenSize, VastDocument rootItem) {
        this.rootItem = rootItem;
        this.screenSize = screenSize;
        this.context = context;
        codecFilter = new VideoCodecFilter(context);
        trackingDispatcher = new TrackingUrlDispatcher();
    }

    public ArrayList<AdInfo> getItems() {
        return items;
    }

    public TrackingUrlDispatcher getTrackingDispatcher() {
        return trackingDispatcher;
    }

    /**
     * False both before pickItems has succeeded and when no creative yielded a usable file.
     */
    public boolean hasItems() {
        return !(items == null || items.size() == 0);
    }

    public void pickItems() {
        VastInline media;

        try {
            media = pickMedia(pickLastAd(rootItem));
        } catch (PickException ex) {
            AdLog.logErrorWithCaller("Error picking media items: " + ex.getMessage());
            return;
        }
        // Both early returns leave items unchanged, so a failed pick does not clear an earlier
        // result.
        if (media.getCreatives() == null) {
            AdLog.logErrorWithCaller("Error picking media items: no creatives");
            return;
        }
        ArrayList<AdInfo> picked = new ArrayList<>();
        for (Object creative : media.getCreatives()) {
            VastLinear linear = ((VastCreative) creative).getLinear();
            if (linear == null || linear.getMediaFiles() == null) {
                continue;
            }
            // One playable file per linear creative, as the queue plays its items in turn: the
            // largest that fits the screen, else the one scaled down the least.
            VastMediaFile best = null;
            for (VastMediaFile file : linear.getMediaFiles()) {
                if (TextUtils.isEmpty(file.getUrl()) || !codecFilter.isSupported(file.getType())) {
                    continue;
                }
                // The first acceptable file seeds best, and later ones replace it only when
                // isBetter returns true, so on a tie the earlier file is kept.
                if (best == null || isBetter(file, best)) {
                    best = file;
                }
            }
            if (best == null) {
                continue;
            }
            // The item is keyed by its URL, with the tracking of its creative and of the wrappers
            // that led to it.
            AdInfo item = new AdInfo(linear, best);
            trackingDispatcher.addEvents(item.getTrackingData(), linear);
            // The wrappers' linear tracking is added to every item, so with two linear creatives
            // both items carry the full wrapper tracking.
            for (VastWrapper wrapper : media.getWrappers()) {
                if (wrapper.getCreatives() != null) {
                    for (Object wrapperCreative : wrapper.getCreatives()) {
                        trackingDispatcher.addEvents(item.getTrackingData(), ((VastCreative) wrapperCreative).getLinear());
                    }
                }
            }
            picked.add(item);
        }
        // Impressions are collected once per pick, after the loop, and not once per item.
        trackingDispatcher.addStartUrls(media.getImpressions());
        for (VastWrapper wrapper : media.getWrappers()) {
            trackingDispatcher.addStartUrls(wrapper.getImpressions());
        }
        items = picked;
    }

    /**
     * A file that fits the screen beats one that does not; among fitting files the larger area
     * wins, and among files that don't fit the smaller area wins. On a 1080x1920 screen, 720x1280
     * beats 480x854 because both fit and 921600 > 409920, and 1440x2560 loses to 720x1280 because
     * it does not fit.
     */
    boolean isBetter(VastMediaFile file, VastMediaFile than) {
        if (fits(file) != fits(than)) {
            return fits(file);
        }
        return fits(file) ? area(file) > area(than) : area(file) < area(than);
    }

    boolean fits(VastMediaFile file) {
        // With no screen size every file counts as fitting, so the choice falls back to the
        // largest area.
        return screenSize == null || file.getWidth() <= screenSize.width && file.getHeight() <= screenSize.height;
    }

    static long area(VastMediaFile file) {
        // Widened to long before multiplying, so large dimensions cannot overflow int.
        return (long) file.getWidth() * file.getHeight();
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
        // pickItems does not handle.
        return root.getAds().get(root.getAds().size() - 1);
    }

    /**
     * Raises PickException unless the ad has an inline part, so such an ad yields no items.
     */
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
     * Extends IllegalArgumentException, so it is unchecked and callers are not forced to catch it.
     */
    class PickException extends IllegalArgumentException {

        public PickException(String detailMessage) {
            super(detailMessage);
        }
    }
}
