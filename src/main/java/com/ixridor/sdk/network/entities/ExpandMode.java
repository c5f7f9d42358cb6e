/*
 * Two expand modes, DEFAULT and MINIMAL, each tagged with an int code.
 */
package com.ixridor.sdk.network.entities;

public enum  ExpandMode {
    DEFAULT(0),
    MINIMAL(1);

    private int value;

    ExpandMode(int value) {
        this.value = value;
    }

}
