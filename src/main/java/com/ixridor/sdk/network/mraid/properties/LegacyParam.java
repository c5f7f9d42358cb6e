/*
 * Renders one key/value pair either as a query-string pair or as a JSON member whose key is never
 * quoted and whose value is quoted unless numeric.
 */
package com.ixridor.sdk.network.mraid.properties;

@Deprecated
public class LegacyParam extends MraidProperty {
    private final String key;
    private final String value;
    private final boolean numeric;

    LegacyParam(String key, String value, boolean numeric) {
        this.key = key;
        this.value = value;
        this.numeric = numeric;
    }

    @Override
    public String getName() {
        return key;
    }

    /**
     * Always non-numeric, so toJson quotes the value and skips the zero check.
     */
    public static LegacyParam fromString(String key, String value) {
        return new LegacyParam(key, value, false);
    }

    @Override
    public String toQueryString() {
        return key + "=" + value;
    }

    @Override
    public String toJson() {
        // Numeric values must parse as an int, or parseInt throws NumberFormatException.
        if (numeric && Integer.parseInt(value) == 0) {
            // A numeric value of 0 is left out of the JSON
            return null;
        }

        // For example, key w with numeric value 5 gives w:5, while non-numeric gives w:"5".
        String json = key;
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
}
