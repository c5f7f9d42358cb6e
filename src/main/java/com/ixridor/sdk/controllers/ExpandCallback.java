package com.ixridor.sdk.controllers;

import android.os.Bundle;

import mraid.listeners.ContainerListener;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.entities.ExpansionProperties;
import com.ixridor.sdk.network.entities.PartMode;

/**
 * Once the page has loaded, the container is wired to the host and its properties are sent; once
 * it has taken them (shown), it is shown as a two-part expansion. Ready and hidden are ignored.
 */
class ExpandCallback implements ContainerListener {
    final MraidController host;
    final ExpansionProperties properties;
    final Bundle extras;

    //------------------------------------------------------------------------------------------------------------------

    ExpandCallback(MraidController controller, ExpansionProperties expansionProperties, Bundle params) {
        host = controller;
        properties = expansionProperties;
        extras = params;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onContainerReady(BaseContainerView container) {
    }

    @Override
    public void onContainerChanged(BaseContainerView container, boolean loaded) {
        if (null != host.expandHost) {
            host.expandHost.attachContainer(container);
            container.refresh();
        }
    }

    @Override
    public void onContainerHidden(BaseContainerView container) {
    }

    @Override
    public void onContainerShown(BaseContainerView container) {
        // Without an expand host the event is dropped. The container is attached, then shown as a
        // two-part expansion, dimming the app behind it if the host says so.
        if (null != host.expandHost) {
            host.expandHost.attachContainer(container);
            host.showExpanded(container, properties, extras, PartMode.TWO_PART, host.expandHost.isDimOverlayEnabled());
        }
    }
}
