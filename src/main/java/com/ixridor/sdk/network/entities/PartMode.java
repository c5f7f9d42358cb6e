/*
 * Part modes with int codes -1, 0 and 1, convertible both ways.
 */
package com.ixridor.sdk.network.entities;

public enum PartMode {
    UNDEFINED(-1),
    ONE_PART(0),
    TWO_PART(1);

    private int value;

    private PartMode(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes fall back to ONE_PART, not UNDEFINED: fromValue(4) gives ONE_PART, while only
     * -1 gives UNDEFINED.
     */
    public static PartMode fromValue(int value) {
        PartMode partMode;

        switch (value) {
            case -1:
                partMode = UNDEFINED;
                break;
            case 0:
                partMode = ONE_PART;
                break;
            case 1:
                partMode = TWO_PART;
                break;
            default:
                partMode = ONE_PART;
                break;
        }

        return partMode;
    }

}
