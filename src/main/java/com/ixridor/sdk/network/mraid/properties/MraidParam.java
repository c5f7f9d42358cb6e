package com.ixridor.sdk.network.mraid.properties;

import android.text.TextUtils;

/**
 * Represents a single parameter of some {@link MraidProperty}
 *
 * @see MraidProperty
 * @see ObjectProperty
 */
public class MraidParam extends MraidProperty {

    final String key;
    final String value;
    final boolean numeric;
    final boolean quoteKey;

    MraidParam(String key, String value, boolean numeric, boolean quoteKey) {
        this.key = key;
        this.value = value;
        this.numeric = numeric;
        this.quoteKey = quoteKey;
    }

    @Override
    public String getName() {
        return key;
    }

    /**
     * Creates a new instance of the {@code MraidParam} class with given key and value.
     *
     * @param key       name of the parameter
     * @param value     value of the parameter
     * @param quoteKey  if {@code true} the key will be enclosed in quotes when converted to JSON-string
     * @return created instance
     */
    public static MraidParam fromString(String key, String value, boolean quoteKey) {
        // TextUtils.isEmpty rejects both null and "", though the message only names null.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Key is null.");
        }
        // Only string values are checked for emptiness; fromInt and fromFloat always produce a
        // non-empty value.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Value is null.");
        }

        return new MraidParam(key, value, false, quoteKey);
    }

    /**
     * Creates a new instance of the {@code MraidParam} class from given key and integer value.
     *
     * @param key      name of the parameter
     * @param value    value of the parameter
     * @param quoteKey if {@code true} the key will be enclosed in quotes when converted to JSON-string
     * @return created instance
     */
    public static MraidParam fromInt(String key, int value, boolean quoteKey) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Key is null.");
        }

        return new MraidParam(key, String.valueOf(value), true, quoteKey);
    }

    /**
     * Creates a new instance of the {@code MraidParam} class from given key and float value.
     *
     * @param key      name of the parameter
     * @param value    value of the parameter
     * @param quoteKey if {@code true} the key will be enclosed in quotes when converted to JSON-string
     * @return created instance
     */
    public static MraidParam fromFloat(String key, float value, boolean quoteKey) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Key is null.");
        }

        // String.valueOf gives Java float text, so 1.5f becomes 1.5 and 3f becomes 3.0, and both
        // are written unquoted.
        return new MraidParam(key, String.valueOf(value), true, quoteKey);
    }

    /**
     * Converts this object to it's MRAID compatible JSON-string representation.
     *
     * @return JSON-string representation of this object
     */
    @Override
    public String toJson() {
        // For example, key w, value 320, numeric, quoteKey true gives "w":320, while non-numeric
        // value abc with quoteKey false gives w:"abc". The value itself is inserted as is.
        String json = "";
        if (quoteKey) {
            json += "\"";
        }
        json += key;
        if (quoteKey) {
            json += "\"";
        }
        json += ":";

        if (!numeric) {
            json += "\"";
        }
        json += value;

        if (!numeric) {
            json += "\"";
        }

        return json;
    }

    /**
     * Converts this object to it's query string representation.
     *
     * @return query string representation of this object
     */
    @Override
    public String toQueryString() {
        // Quoting and the numeric flag play no part here, so key w and value 320 give w=320.
        return key + "=" + value;
    }
}
