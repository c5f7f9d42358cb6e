/*
 * Defines what a hosting ad container reports to its content: full-screen and maximum sizes,
 * placement type and state, plus a visibility setter.
 */
package com.ixridor.sdk.containers;

import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.entities.ContainerState;
import com.ixridor.sdk.network.entities.Dimen;

public interface Container {

    Dimen getFullScreenSize();

    Dimen getMaxSize();

    void setVisible(boolean visible);

    AdPlacement getPlacementType();

    ContainerState getState();
}
