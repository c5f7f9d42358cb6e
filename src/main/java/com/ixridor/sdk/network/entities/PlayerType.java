/*
 * Three player kinds with no attached codes; ordinal() follows declaration order.
 */
package com.ixridor.sdk.network.entities;

public enum PlayerType {
    CONTENT_PLAYER,
    playerType,
    AD_PLAYER
}
