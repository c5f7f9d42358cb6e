/*
 * Adds a random integer to query strings as "rnd=<n>"; it has no JSON form.
 */
package com.ixridor.sdk.network.mraid.properties;

import java.util.Random;

/**
 * rnd=41234
 */
public class RandomProperty extends  MraidProperty {

    private final int randomValue;

    RandomProperty(int value) {
        randomValue = value;
    }

    public static RandomProperty create() {
        Random random = new Random();
        int randomValue = random.nextInt();
        // Negative draws are flipped, so -41234 becomes 41234.
        if (randomValue < 0) {
            randomValue = randomValue * (-1);
        }
        return new RandomProperty(randomValue);
    }

    @Override
    public String getName() {
        return "rnd";
    }

    @Override
    public String toQueryString() {
        StringBuilder builder = new StringBuilder();
        builder.append("rnd=" + randomValue);

        return builder.toString();
    }

    @Override
    public String toJson() {
        // Returning null makes buildJsonObject skip this property and makes toString fall back to
        // the query form.
        return null;

    }
}
