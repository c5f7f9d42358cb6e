/*
 * Gives the SDK one ContainerHolder for the whole application, which AdOverlayTest reads and sets
 * directly to follow the fullscreen handover.
 */
package app.overlay;

import android.app.Application;

import ad.view.ContainerHolder;

/**
 * The host app's Application, as the SDK needs it: fullscreen ads are handed over through its
 * holder.
 */
public class HostApp extends Application implements ContainerHolder.ContainerProvider {

    final ContainerHolder holder = new ContainerHolder();

    @Override
    public ContainerHolder getContainerHolder() {
        return holder;
    }
}
