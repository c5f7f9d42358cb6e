/*
 * Animation kinds tied to int codes -1, 0 and 1, convertible both ways.
 */
package com.ixridor.sdk.network.entities;

public enum  AnimationType {
    NO_ANIMATION(-1),
    SLIDE(0),
    FADE(1);

    private int value;

    private AnimationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Codes -1, 0 and 1 map to their constants; any other code returns defaultValue unchanged,
     * e.g. (5, FADE) gives FADE, and a null default gives null.
     */
    public static AnimationType fromValueOr(int value, AnimationType defaultValue) {
        AnimationType animationType;

        switch (value) {
            case -1:
                animationType = NO_ANIMATION;
                break;
            case 0:
                animationType = SLIDE;
                break;
            case 1:
                animationType = FADE;
                break;
            default:
                animationType = defaultValue;
        }

        return animationType;
    }
}
