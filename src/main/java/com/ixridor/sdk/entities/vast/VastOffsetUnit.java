/*
 * Offset units with integer codes: TIME is 0, PERCENT is 1 and UNIDENTIFIED is -1.
 */
package com.ixridor.sdk.entities.vast;

public enum VastOffsetUnit {

    UNIDENTIFIED(-1),
    TIME(0),
    PERCENT(1);

    int value;

    VastOffsetUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
