/*
 * Carries the master tag id, written as "mid=<id>" in a query and as "master_tag_id":<id> in JSON.
 */
package com.ixridor.sdk.network.mraid.properties;

/**
 * property holding the "Master tag id"
 */
public class MasterTagIdProperty extends MraidProperty {
    private final int masterTagId;

    MasterTagIdProperty(int id) {
        masterTagId = id;
    }

    public static MasterTagIdProperty create(int id) {
        return new MasterTagIdProperty(id);
    }

    @Override
    public String getName() {
        return "master_tag_id";
    }

    @Override
    public String toQueryString() {
        StringBuilder builder = new StringBuilder();
        // The query key differs from getName: id 42 gives mid=42.
        builder.append("mid" + "=" + masterTagId);

        return builder.toString();
    }

    @Override
    public String toJson() {
        String result = "\"";
        result += getName();
        result += "\"";
        result += ":";
        // Unlike PublisherIdProperty, -1 is written here as the number -1.
        result += masterTagId;

        return result;
    }

    public boolean isValid(){
        // -1 is the only value treated as unset; zero and other negatives count as valid.
        return masterTagId != -1;
    }

}
