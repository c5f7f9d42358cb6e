/*
 * Turns container state events into expand broadcasts tagged with the controller's unique id and
 * sent through the activity callback; an error instead finishes the controller with its message.
 */
package app.ads.activity.controller;

import android.content.Intent;

import app.ads.activity.controller.BaseAdController.ActivityCallback;
import app.broadcast.BroadcastCommandReceiver;
import app.broadcast.ExpandReceiver;
import mraid.listeners.MraidStateListener;
import com.ixridor.sdk.containers.BaseContainerView;

class ExpandListener implements MraidStateListener {
    final ExpandController controller;
    final ActivityCallback listener;

    ExpandListener(ExpandController controller, ActivityCallback listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onClose() {
        // A close event from the container is broadcast as an expand click; this method does not
        // finish the activity itself.
        Intent intent = ExpandReceiver.createExpandClickIntent();
        BroadcastCommandReceiver.withViewId(controller.uniqueId, intent);
        listener.onIntent(intent);
    }

    @Override
    public void onError(BaseContainerView view, String error) {
        controller.finish(error);
    }

    @Override
    public void onResize() {
        // The overlay reacts only when createView added it, as decided by showOverlay.
        if (controller.showOverlay)
            controller.overlayView.setVisible(true);
    }

    @Override
    public void onShow() {
        // Marks the overlay loaded before the start broadcast, which carries the controller's
        // expand mode.
        if (controller.showOverlay)
            controller.overlayView.markLoaded(true);

        Intent intent = ExpandReceiver.createExpandStartIntent(controller.expandType);
        BroadcastCommandReceiver.withViewId(controller.uniqueId, intent);
        listener.onIntent(intent);
    }

    @Override
    public void onReady() {
        Intent intent = ExpandReceiver.createExpandLeftIntent();
        BroadcastCommandReceiver.withViewId(controller.uniqueId, intent);
        listener.onIntent(intent);
    }
}
