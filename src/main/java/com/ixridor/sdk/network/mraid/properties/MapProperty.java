/*
 * Writes a string map as one JSON member. The subclass supplies the name through getName, and
 * toJson builds the text from the entries in the map's iteration order.
 */
package com.ixridor.sdk.network.mraid.properties;

import java.util.HashMap;
import java.util.Map;

/**
 * A map written as one JSON object of string members: "name":{"k1":"v1","k2":"v2"}. Values are
 * written as they are, unescaped.
 */
public abstract class MapProperty extends MraidProperty {

    /**
     * Kept by reference, so changes made to the caller's map after construction appear in later
     * toJson output.
     */
    private final HashMap<String, String> values;

    protected MapProperty(HashMap<String, String> values) {
        this.values = values;
    }

    @Override
    public String toQueryString() {
        // Query-string output always throws, so this property can only be sent through toJson.
        throw new IllegalStateException("Function not implemented");
    }

    @Override
    public String toJson() {
        StringBuilder builder = new StringBuilder();
        builder.append("\"").append(getName()).append("\":{");
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Before each entry a comma is written unless the last character is still the opening
            // brace, which means before every entry but the first. An empty map gives "name":{}.
            if (builder.charAt(builder.length() - 1) != '{') {
                builder.append(",");
            }
            builder.append("\"").append(entry.getKey()).append("\":\"").append(entry.getValue()).append("\"");
        }
        builder.append("}");
        return builder.toString();
    }
}
