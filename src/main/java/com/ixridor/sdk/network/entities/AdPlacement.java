/*
 * Ad placement kinds with int codes, plus a mapping from each kind to a lowercase name string.
 */
package com.ixridor.sdk.network.entities;

public enum AdPlacement {
    UNKNOWN(-1),
    INLINE(0),
    INTERSTITIAL(1),
    VIDEO(2);

    private int value;

    private AdPlacement(int value) {
        this.value = value;
    }

    /**
     * A null argument throws NullPointerException from the enum switch; each constant maps to its
     * own name in lowercase, e.g. INTERSTITIAL to "interstitial".
     */
    public static String toApiName(AdPlacement param) {
        String name;
        switch (param) {
            case INLINE:
                name = "inline";
                break;
            case INTERSTITIAL:
                name = "interstitial";
                break;
            case VIDEO:
                name = "video";
                break;
            case UNKNOWN:
                name = "unknown";
                break;
            default:
                name = null;
                break;
        }

        return name;
    }
}
