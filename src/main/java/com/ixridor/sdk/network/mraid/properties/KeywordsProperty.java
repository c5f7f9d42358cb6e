/*
 * Turns a list of free-text keywords into the "keywords" JSON array of strings. create filters the
 * list through isValidKeyword and returns null when none remain, so every instance it builds holds
 * at least one keyword. There is no query form.
 */
package com.ixridor.sdk.network.mraid.properties;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "keywords":["value_1","value_2",...,"value_n"]
 */
public class KeywordsProperty extends MraidProperty {
    private final ArrayList<String> keywords;

    /**
     * Any keyword containing one of these is rejected.
     */
    public static final String[] quotes = {"\""};

    private KeywordsProperty(ArrayList<String> keywords) {
        this.keywords = keywords;
     }

    /**
     * Rejects null or empty text, commas and the quote strings: ["a","b,c","","d"] keeps only "a"
     * and "d".
     */
    static boolean isValidKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        if (keyword.contains(",")) {
            return false;
        }
        for (String c : quotes) {
            if (keyword.contains(c)) {
                return false;
            }
        }
        return true;
    }

    public static KeywordsProperty create(ArrayList<String> keywords) {
        if (keywords == null) {
            return null;
        }
        // The filtered list is a new ArrayList, so the caller's list is left as it was passed.
        keywords = filterKeywords(keywords);
        if (keywords.size() == 0) {
            return null;
        }
        return new KeywordsProperty(keywords);
    }

    static ArrayList<String> filterKeywords(ArrayList<String> keywords)
    {
        ArrayList<String> result = new ArrayList<>();

        // Null gives an empty list rather than null; create then turns that into a null result.
        if (keywords == null) {
            return result;
        }
        for (String keyword : keywords) {
            if (isValidKeyword(keyword)) {
                result.add(keyword);
            }
        }
        return result;
    }

    @Override
    public String getName() {
        return "keywords";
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
        for (String keyword : keywords) {
            // quote escapes and wraps each keyword, giving "keywords":["a","d"] for the example
            // above.
            builder.append(JSONObject.quote(keyword));
            builder.append(",");
        }
        // Drops the trailing comma; because create guarantees at least one keyword, the removed
        // character is a comma.
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        builder.append("]");

        return builder.toString();
    }

}
