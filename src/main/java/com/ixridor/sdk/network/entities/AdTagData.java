/*
 * Tag data for an ad, made of an impression URL path and a source string, either of which may be
 * null. parse fills them from the "impressionUrl" and "src" keys of a JSON object and skips every
 * other key.
 */
package com.ixridor.sdk.network.entities;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Serializable;

public class AdTagData implements Serializable {
    private String impressionUrl;
    private String src;

    public AdTagData(String impressionUrl, String src) {
        this.impressionUrl = impressionUrl;
        this.src = src;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public String getSrc() {
        return src;
    }

    /**
     * Returns null without consuming anything when the current value is not an object; otherwise
     * consumes the whole object, so {} yields an instance with both fields null.
     */
    public static AdTagData parse(JsonReader reader) throws IOException {
        AdTagData adTagData = null;
        String name;
        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            reader.beginObject();

            String impressionUrl = null;
            String src = null;

            while (reader.hasNext()) {
                name = reader.nextName();
                // A JSON null keeps the field null instead of reaching nextString.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    if (name.equals("impressionUrl")) {
                        impressionUrl = reader.nextString();
                    } else if (name.equals("src")) {
                        src = reader.nextString();
                    } else {
                        reader.skipValue();
                    }
                }
            }

            reader.endObject();
            adTagData = new AdTagData(impressionUrl, src);
        }

        return adTagData;
    }
}
