/*
 * Screen orientations with int codes -1, 0 and 1.
 */
package com.ixridor.sdk.network.entities;

public enum  ScreenOrientation {
    UNDEFINED(-1),
    PORTRAIT(0),
    LANDSCAPE(1);

    private int value;

    ScreenOrientation(int value) {
        this.value = value;
    }
}
