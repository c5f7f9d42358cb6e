/*
 * Carries the publisher id as "publisher_id=<id>" in a query and as a JSON number, with -1 written
 * as null.
 */
package com.ixridor.sdk.network.mraid.properties;

/**
 * property holding the "Publisher Id" value
 */
public class PublisherIdProperty extends MraidProperty {
    private final int publisherId;

    PublisherIdProperty(int id) {
        publisherId = id;
    }

    public static PublisherIdProperty create(int id) {
        return new PublisherIdProperty(id);
    }

    @Override
    public String getName() {
        return "publisher_id";
    }

    @Override
    public String toQueryString() {
        StringBuilder builder = new StringBuilder();
        // The query form writes the id as it is, including -1.
        builder.append("publisher_id=" + publisherId);

        return builder.toString();
    }

    @Override
    public String toJson() {
        String result = "\"";
        result += getName();
        result += "\"";
        result += ":";
        // Example: 7 gives "publisher_id":7, and -1 gives "publisher_id":null.
        result += publisherId == -1 ? "null" : publisherId;

        return result;
    }

    public boolean isValid(){
        // Only positive ids count as valid, so 0 is invalid yet still written as 0.
        return publisherId>0;
    }
}
