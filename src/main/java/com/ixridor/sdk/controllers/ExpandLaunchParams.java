/*
 * Holds what an MRAID expand needs and writes it into the launch intent when buildIntent is
 * called. The expansion properties go inside the caller's bundle under WEB_EXTRA. The expand type
 * is sent as its int value, and the unique id and dim flag as plain extras. The container itself
 * is stored in the application's ContainerHolder, where WebInterstitialContainer.createContentView
 * reads a container back. getType marks the launch as an expand.
 */
package com.ixridor.sdk.controllers;

import android.content.Intent;
import android.os.Bundle;

import app.ads.activity.controller.BaseAdController;
import ad.view.ContainerHolder;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.entities.ExpansionProperties;
import com.ixridor.sdk.network.entities.PartMode;

/**
 * Builds the launch intent for an expanded ad and hands the container over through the
 * application's holder.
 */
class ExpandLaunchParams implements BaseAdController.AdLaunchParams {
    /**
     * The MraidController whose expandHost supplies the unique id and whose context leads to the
     * ContainerHolder.
     */
    final MraidController host;
    final Bundle extras;
    final ExpansionProperties properties;
    final PartMode expandType;
    final boolean dimOverlayEnabled;
    final BaseContainerView container;

    //------------------------------------------------------------------------------------------------------------------

    ExpandLaunchParams(MraidController controller, Bundle params, ExpansionProperties expansionProperties,
                       PartMode type, boolean dimOverlay, BaseContainerView containerView) {
        host = controller;
        extras = params;
        properties = expansionProperties;
        expandType = type;
        dimOverlayEnabled = dimOverlay;
        container = containerView;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public Intent buildIntent(Intent intent) {
        // This is the caller's bundle itself, not a copy, so the expansion properties remain in it
        // afterwards.
        extras.putSerializable("EXTRA_EXPAND_PROPERTIES", properties);
        // host.expandHost must be set when this runs.
        intent.putExtra("BUNDLE_ACTIVITY_UNIQUE_ID", host.expandHost.getUniqueId());
        intent.putExtra("WEB_EXTRA", extras);
        // Only the int from getValue() is sent, not the PartMode itself.
        intent.putExtra("EXPAND_TYPE", expandType.getValue());
        intent.putExtra("DIM_OVERLAY_ENABLED", dimOverlayEnabled);
        // The application context must implement ContainerProvider or the cast throws
        // ClassCastException. The container goes through the holder rather than into the intent.
        ContainerHolder mraidContainerHolder = ((ContainerHolder.ContainerProvider) host.context.getApplicationContext()).getContainerHolder();
        mraidContainerHolder.setContainer(container);
        // The intent that was passed in is returned with the extras added; no new intent is made.
        return intent;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public BaseAdController.ControllerType getType() {
        return BaseAdController.ControllerType.EXPAND;
    }
}
