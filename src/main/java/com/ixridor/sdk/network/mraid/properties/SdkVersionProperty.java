/*
 * Writes the SDK version string as the JSON pair "sdk_version":"<version>"; the query form always
 * throws.
 */
package com.ixridor.sdk.network.mraid.properties;

/**
   "sdk_version":"x.y.z"
 */
public class SdkVersionProperty extends MraidProperty {
    private final String version;

    SdkVersionProperty(String version) {
        this.version = version;
    }

    public static SdkVersionProperty create(String value){
        return new SdkVersionProperty(value);
    }
    @Override
    public String getName() {
        return "sdk_version";
    }

    @Override
    public String toQueryString() {
        throw new IllegalStateException("not supported");
    }

    @Override
    public String toJson() {
        String result = "\"";
        result += getName();
        result += "\"";
        result += ":";
        // The version goes between quotes without escaping, so "1.2.3" gives
        // "sdk_version":"1.2.3", and a null version gives the text "null" inside the quotes.
        result += "\"";
        result += version;
        result += "\"";

        return result;
    }
}
