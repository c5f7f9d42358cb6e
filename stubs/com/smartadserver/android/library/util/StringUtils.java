package com.smartadserver.android.library.util;

import java.util.ArrayList;

/**
 * Stand-in for a string helper of the com.smartadserver library (not the real one): only the
 * click-tracker split that ads.bidding.model.AdResponse calls.
 */
public class StringUtils {

    /**
     * Splits a list of URLs separated by spaces, commas or line breaks; empty parts are dropped.
     */
    public static String[] splitUrls(String urls) {
        ArrayList<String> result = new ArrayList<>();
        if (urls != null) {
            for (String url : urls.split("[\\s,]+")) {
                if (url.length() > 0) {
                    result.add(url);
                }
            }
        }
        return result.toArray(new String[0]);
    }
}
