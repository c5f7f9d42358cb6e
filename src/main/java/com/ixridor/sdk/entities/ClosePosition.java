package com.ixridor.sdk.entities;

import java.util.Arrays;

/**
 * Defines the close indicator position.
 */
public enum ClosePosition {

    TOP_LEFT(10, 9),

    TOP_CENTER(10, 14),

    TOP_RIGHT(10, 11),

    CENTER(14, 15),

    BOTTOM_LEFT(12, 9),

    BOTTOM_CENTER(12, 14),

    BOTTOM_RIGHT(12, 11);

    /**
     * Each position carries two int rules. getRules returns this array itself rather than a copy,
     * so writing into it changes the constant for every later caller.
     */
    private final int[] rules;

    ClosePosition(int... rules) {
        this.rules = rules;
    }

    public int[] getRules() {
        return rules;
    }

    @Override
    public String toString() {
        return "ClosePositionRules{" +
                "rules=" + Arrays.toString(rules) +
                '}';
    }
}
