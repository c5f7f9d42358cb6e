/*
 * Builds a width/height object property from a size in pixels. create reads the display density,
 * MarkupDetector.scaleToDensity converts each side, and toKey picks the member name from the
 * SizeType.
 */
package com.ixridor.sdk.network.mraid.properties;

import android.content.Context;

import com.ixridor.sdk.network.entities.Dimen;

import app.network.util.MarkupDetector;

/**
 * A size sent to the page in density independent pixels, for example maxSize:{width:360, height:640}.
 */
public class SizeProperty extends ObjectProperty {

    public enum SizeType {
        SIZE, MAX_SIZE, SCREEN_SIZE
    }

    private SizeProperty(String name, int width, int height) {
        super(name, null);
        putInt("width", width);
        putInt("height", height);
    }

    /**
     * The dimen is in pixels; the context's density turns it into dp.
     */
    public static SizeProperty create(Context context, SizeType type, Dimen dimen) {
        // The density comes from the given context's display metrics, so the context must belong
        // to the display the ad is shown on.
        float density = context.getResources().getDisplayMetrics().density;
        return new SizeProperty(toKey(type), MarkupDetector.scaleToDensity(dimen.width, density),
                MarkupDetector.scaleToDensity(dimen.height, density));
    }

    /**
     * MAX_SIZE gives "maxSize" and SCREEN_SIZE gives "screenSize"; SIZE and anything else fall to
     * "size".
     */
    static String toKey(SizeType type) {
        switch (type) {
            case MAX_SIZE:
                return "maxSize";
            case SCREEN_SIZE:
                return "screenSize";
            default:
                return "size";
        }
    }
}
