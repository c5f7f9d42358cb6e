/*
 * Base type for every request parameter; each one can render itself as a JSON member or a query
 * pair. buildJsonObject joins the JSON forms of a list into one object, and buildQuery joins the
 * query forms into a "?"-prefixed string. Both return null for a null list.
 */
package com.ixridor.sdk.network.mraid.properties;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class MraidProperty implements Serializable {
    public abstract String getName();
    public abstract String toQueryString();
    public abstract String toJson();

    public static String buildJsonObject(ArrayList<MraidProperty> properties) {
        if (properties == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();

        builder.append("{");
        for (int i = 0; i < properties.size(); i++) {
            MraidProperty property = properties.get(i);

            // Null entries and properties whose toJson is null, such as RandomProperty, are
            // skipped: publisher id 5, a random value and sdk version "1" give {"publisher_id":5,
            // "sdk_version":"1"}.
            if (property != null) {
                String json = property.toJson();
                if (json != null) {
                    // separator only once something was written after "{"
                    if (builder.length() > 1) {
                        builder.append(", ");
                    }
                    builder.append(json);
                }
            }
        }
        builder.append("}");

        return builder.toString();
    }

    public static String buildQuery(ArrayList<MraidProperty> properties) {
        if (properties == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();

        builder.append("?");
        // Unlike the JSON builder, this loop skips nothing: a null entry fails, and any subclass
        // whose toQueryString throws aborts the whole call.
        for (int i = 0; i < properties.size(); i++) {
            MraidProperty property = properties.get(i);

            if (i != 0) {
                builder.append("&");
            }
            builder.append(property.toQueryString());
        }

        return builder.toString();
    }

    @Override
    public String toString() {
        // Prefers the JSON form and falls back to the query form, so RandomProperty prints as
        // "rnd=<n>"; toJson runs twice on this path.
        if (this.toJson() != null) {
            return this.toJson();
        } else if (this.toQueryString() != null) {
            return this.toQueryString();
        } else {
            return null;
        }
    }
}
