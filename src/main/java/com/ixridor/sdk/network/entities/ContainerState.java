/*
 * Lists the states an ad container can be in. toApiName turns a state into the lowercase string
 * used for MRAID, which is what containers push as their state property.
 */
package com.ixridor.sdk.network.entities;

/**
 * State of an ad container, as MRAID reports it to the creative.
 */
public enum ContainerState {
    UNDEFINED,
    LOADING,
    DEFAULT,
    EXPANDED,
    RESIZED,
    HIDDEN;

    /**
     * Gives the lowercase MRAID name per constant; UNDEFINED has none.
     */
    public static String toApiName(ContainerState param) {
        String name;
        // A null param throws NullPointerException here, because a switch on an enum reads its
        // ordinal.
        switch (param) {
            case LOADING:
                name = "loading";
                break;
            case DEFAULT:
                name = "default";
                break;
            case EXPANDED:
                name = "expanded";
                break;
            case RESIZED:
                name = "resized";
                break;
            case HIDDEN:
                name = "hidden";
                break;
            default:
                // Only UNDEFINED reaches this branch, so callers that send the name must handle a
                // null result.
                name = null;
                break;
        }

        return name;
    }
}
