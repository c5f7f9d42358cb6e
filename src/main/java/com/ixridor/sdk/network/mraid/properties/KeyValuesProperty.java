/*
 * Holds targeting key/value pairs and writes them as the "keyvalues" JSON array of {"key","value"}
 * objects. create runs the input through filterValues and returns null when nothing valid remains,
 * so every instance it builds has at least one pair. Validation drops empty entries and any text
 * containing a double quote, while commas are allowed. There is no query form.
 */
package com.ixridor.sdk.network.mraid.properties;

import android.text.TextUtils;

import app.ads.sdk.collections.MultiValueMap;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * "keyvalues":[{"key":"key_1","value":"value_1"},
 *                 {"key":"key_2","value":"value_2"}]
 */
public class KeyValuesProperty extends MraidProperty {

    private final MultiValueMap values;

    /**
     * A key or value containing any of these strings is dropped by the validators.
     */
    public static final String[] quotes = {"\""};

    protected KeyValuesProperty(MultiValueMap values) {
        this.values = values;
    }

    public static KeyValuesProperty create(MultiValueMap keyValues) {
        if (keyValues == null) {
            return null;
        }
        // Works on a filtered copy; filterValues fills a new map and does not change the caller's
        // map.
        keyValues = filterValues(keyValues);
        if (keyValues.size() == 0) {
            return null;
        }
        return new KeyValuesProperty(keyValues);
    }

    /**
     * Null and empty input both give a new empty map. Each value is checked together with its key,
     * so a bad key drops all of its values: {"a":["1","x\"y"], "":["2"]} becomes {"a":["1"]}.
     */
    static MultiValueMap filterValues(MultiValueMap keyValues) {
        MultiValueMap result = MultiValueMap.create(new HashMap());
        if (keyValues == null) {
            return MultiValueMap.create(new HashMap());
        }
        if (keyValues.size() == 0) {
            return result;
        }

        for (String key : keyValues.keySet()) {
            for (String value : keyValues.getValues(key)) {
                if (isValidKey(key) && isValidValue(value)) {
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    @Override
    public String getName() {
        return "keyvalues";
    }

    @Override
    public String toQueryString() {
        throw new IllegalStateException("Function not implemented");
    }

    @Override
    public String toJson() {
        StringBuilder builder = new StringBuilder();

        builder.append("\"");
        builder.append(getName());
        builder.append("\"");
        builder.append(":");
        builder.append("[");
        for (String key : values.keySet()) {

            // One object per value, so a key with two values appears twice in the array.
            for (String value : values.getValues(key)) {
                builder.append("{");
                builder.append("\"key\":");
                // JSONObject.quote adds the surrounding quotes and escapes backslashes and control
                // characters that the validators let through.
                builder.append(JSONObject.quote(key));
                builder.append(",");
                builder.append("\"value\":");
                builder.append(JSONObject.quote(value));
                builder.append("}");
                builder.append(",");

            }
        }
        // Removes the comma after the last object; for instances built by create there is always
        // at least one pair, so the removed character is a comma.
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        builder.append("]");

        return builder.toString();
    }

    /**
     * Commas are allowed here, unlike in keywords. Only empty text and quotes are refused.
     */
    static boolean isValidKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        for (String c : quotes) {
            if (key.contains(c)) {
                return false;
            }
        }
        return true;
    }

    static boolean isValidValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        for (String c : quotes) {
            if (value.contains(c)) {
                return false;
            }
        }
        return true;
    }
}
