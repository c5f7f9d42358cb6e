/*
 * Lifecycle stages with codes: UNDEFINED and CREATED share 1, and DESTROYED has 0.
 */
package com.ixridor.sdk.entities;

public enum LifecycleState {
    UNDEFINED(1),
    CREATED(1),
    DESTROYED(0);

    private int code;

    LifecycleState(int code) {
        this.code = code;
    }
}
