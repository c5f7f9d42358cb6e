/*
 * Posted task that runs only if neither the banner nor the container was destroyed first. It sizes
 * the container to the banner, passes on the tracked position when a tracker exists, and refreshes
 * the container.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.network.entities.Dimen;

/**
 * Gives a container just added to the banner its size and position, once it is laid out.
 */
class InlineLayoutRunnable implements Runnable {

    final AdInline adInline;
    final BaseContainerView container;

    InlineLayoutRunnable(AdInline adInline, BaseContainerView container) {
        this.adInline = adInline;
        this.container = container;
    }

    @Override
    public void run() {
        if (adInline.isDestroyed() || container.isDestroyed()) {
            return;
        }
        // Width and height are read when the task runs, not when it was created.
        container.setSize(new Dimen(adInline.getWidth(), adInline.getHeight()));
        if (adInline.positionTracker != null) {
            container.setCurrentPosition(adInline.positionTracker.getOffset());
        }
        container.refresh();
    }
}
