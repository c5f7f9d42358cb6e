package com.ixridor.sdk.entities;

import android.widget.RelativeLayout;

import java.util.Arrays;

/**
 * Defines the close indicator position.
 */
public enum ClosePosition {

    TOP_LEFT(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT),

    TOP_CENTER(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL),

    TOP_RIGHT(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT),

    CENTER(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_VERTICAL),

    BOTTOM_LEFT(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT),

    BOTTOM_CENTER(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL),

    BOTTOM_RIGHT(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);

    /**
     * Each position carries two RelativeLayout rules. getRules returns this array itself rather than a copy,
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
