/*
 * Serializes a list of ad sizes as the "creative_dimensions" JSON array of "WIDTHxHEIGHT" strings;
 * it has no query form.
 */
package com.ixridor.sdk.network.mraid.properties;

import ad.view.AdSize;

/**
* "creative_dimensions":["300x250","320x200","240x400"]
*/
public class CreativeDimensionsProperty extends MraidProperty {
    private final AdSize[] sizes;

    public CreativeDimensionsProperty(AdSize[] sizes) {
        this.sizes = sizes;
    }

    public static CreativeDimensionsProperty create(AdSize[] sizes) {
        // A null or empty array gives no property at all, so callers must handle a null result.
        if (sizes == null || sizes.length == 0) {
            return null;
        } else {
            return new CreativeDimensionsProperty(sizes);
        }
    }

    /**
     * Skips null entries and adds a comma only once something follows "[": sizes 300x250, null and
     * 320x50 give ["300x250","320x50"], and an array holding only nulls gives []. A null sizes
     * field yields an empty string.
     */
    private String buildSizesArray() {
        if (sizes == null) {
            return "";
        } else {
            String result = "[";
            for (int i = 0; i < sizes.length; i++) {
                if (sizes[i] == null) {
                    continue;
                }
                if (result.length() > 1) {
                    result += ",";
                }

                result += "\"" + sizes[i].getWidth() + "x" + sizes[i].getHeight() + "\"";

            }
            result += "]";
            return result;
        }
    }

    @Override
    public String getName() {
        return "creative_dimensions";
    }

    @Override
    public String toQueryString() {
        // Calling this always throws, so the property works with buildJsonObject but not with
        // buildQuery.
        throw new IllegalStateException("Function not implemented");
    }

    @Override
    public String toJson() {
        String result = "\"";
        result += getName();
        result += "\"";
        result += ":";
        result += buildSizesArray();

        return result;
    }


    /**
     * Single-size form used by ofSize; the array always holds exactly one entry.
     */
    public CreativeDimensionsProperty(int width, int height) {
        this.sizes = new AdSize[]{new AdSize(width,height)};
    }

    public static CreativeDimensionsProperty ofSize(int width, int height) {
        return new CreativeDimensionsProperty(width,height);
    }
}
