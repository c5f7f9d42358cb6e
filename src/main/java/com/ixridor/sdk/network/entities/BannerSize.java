/*
 * Banner width and height as ints, filled from a JSON object by parse, which reads the capitalised
 * "Width" and "Height" keys and ignores all others.
 */
package com.ixridor.sdk.network.entities;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Serializable;

public class BannerSize implements Serializable {
    private int width;
    private int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * A non-object value is left unconsumed and gives null. Missing or null dimensions stay 0, so
     * {"Width":320} gives 320 by 0.
     */
    public static BannerSize parse(JsonReader reader) throws IOException {
        BannerSize bannerSize = null;
        String name;

        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            reader.beginObject();
            int width = 0;
            int height = 0;

            while (reader.hasNext()) {
                name = reader.nextName();
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // Matching is case-sensitive, so a lowercase "width" key is skipped.
                    if (name.equals("Width")) {
                        width = reader.nextInt();
                    } else if (name.equals("Height")) {
                        height = reader.nextInt();
                    } else {
                        reader.skipValue();
                    }
                }
            }

            reader.endObject();
            bannerSize = new BannerSize(width, height);
        }

        return bannerSize;
    }
}
