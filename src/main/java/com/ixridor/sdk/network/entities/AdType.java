/*
 * Ad types with int codes 0 and 1.
 */
package com.ixridor.sdk.network.entities;

public enum AdType {
    BANNER(0),
    VIDEO(1);

    private int value;

    private AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 0 maps to BANNER; every other int, e.g. 7 or -1, yields VIDEO.
     */
    public static AdType fromValue(int value) {
        AdType adType;
        switch (value) {
            case 0:
                adType = BANNER;
                break;
            default:
                adType = VIDEO;
                break;
        }

        return adType;
    }
}
