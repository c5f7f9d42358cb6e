package com.ixridor.sdk.containers;

import android.view.SurfaceHolder;

import com.ixridor.sdk.controllers.MediaPlayerController;
import com.ixridor.sdk.entities.LifecycleState;

/**
 * Short-cut for SurfaceView provided directly by the container.
 */
class SurfaceProvider implements MediaPlayerController.SurfaceProvider {
    /**
     * Owner.
     */
    final VideoInnerContainer container;

    /**
     * Provider.
     * @param container Owner.
     */
    SurfaceProvider(VideoInnerContainer container) {
        this.container = container;
    }

    /**
     * Delegating lifecycle events from outer set.
     * @return Current state.
     */
    @Override
    public LifecycleState getLifecycleState() {
        return container.videoSizer.getState();
    }

    /**
     * Delegating holder requests from outer set.
     * @return Surface or null.
     */
    @Override
    public SurfaceHolder getSurfaceHolder() {
        // Null until the sizer has a surface view.
        return container.videoSizer.getSurfaceView() != null ? container.videoSizer.getSurfaceView().getHolder() : null;
    }
}
