/*
 * Writes a price as the JSON pair "dynamic_price":<number>; the query form always throws.
 */
package com.ixridor.sdk.network.mraid.properties;

/**
 * "dynamic_price":80.5
 */
public class DynamicPriceProperty extends MraidProperty{


    private final double price;

    public DynamicPriceProperty(double price) {
        this.price = price;
    }

    @Override
    public String getName() {
        return "dynamic_price";
    }

    @Override
    public String toQueryString() {
        throw new IllegalStateException("Function not implemented");
    }

    @Override
    public String toJson() {
        String result = "\"";
        result += getName();
        result += "\"";
        result += ":";
        // Double concatenation uses Java's default formatting, so 80.5 gives 80.5 and 80 gives
        // 80.0.
        result += price;

        return result;
    }

}
