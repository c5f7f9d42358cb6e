/*
 * Orientation kinds, with a lookup from lowercase name to constant.
 */
package com.ixridor.sdk.network.entities;

public enum Orientation {
    UNKNOWN(-1),
    NONE(0),
    LANDSCAPE(1),
    PORTRAIT(2);

    private int value;

    Orientation(int value) {
        this.value = value;
    }

    /**
     * Matches exact lowercase names only; null, "Portrait" or any other text gives UNKNOWN.
     */
    public static Orientation fromName(String param) {
        Orientation orientation = UNKNOWN;
        if (param == null) {
            orientation = UNKNOWN;
        } else if (param.equals("portrait")) {
            orientation = PORTRAIT;
        } else if (param.equals("landscape")) {
            orientation = LANDSCAPE;
        } else if (param.equals("none")) {
            orientation = NONE;
        }

        return orientation;
    }
}
