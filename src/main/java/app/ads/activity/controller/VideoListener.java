/*
 * Relays video container state events as interstitial broadcasts tagged with the controller's
 * unique id, matching InterstitialListener call for call; an error finishes the controller, which
 * removes the container.
 */
package app.ads.activity.controller;

import android.content.Intent;

import app.ads.activity.controller.BaseAdController.ActivityCallback;
import app.broadcast.BroadcastCommandReceiver;
import app.broadcast.InterstitialReceiver;
import mraid.listeners.MraidStateListener;
import com.ixridor.sdk.containers.BaseContainerView;

class VideoListener implements MraidStateListener {
    final VideoController controller;
    final ActivityCallback listener;

    VideoListener(VideoController controller, ActivityCallback listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onClose() {
        // A close event becomes only a click broadcast; the activity stays open until finish runs.
        Intent intent = InterstitialReceiver.createClickIntent();
        BroadcastCommandReceiver.withViewId(controller.uniqueId, intent);
        listener.onIntent(intent);
    }

    @Override
    public void onError(BaseContainerView view, String error) {
        controller.finish(error);
    }

    @Override
    public void onResize() {
        // Shows the overlay on resize only when it was added to the layout.
        if (controller.showOverlay)
            controller.overlayView.setVisible(true);
    }

    @Override
    public void onShow() {
        if (controller.showOverlay)
            controller.overlayView.markLoaded(true);
        Intent intent = InterstitialReceiver.createStartIntent();
        BroadcastCommandReceiver.withViewId(controller.uniqueId, intent);
        listener.onIntent(intent);
    }

    @Override
    public void onReady() {
        // Sends the same left intent that the web interstitial sends.
        Intent intent = InterstitialReceiver.createLeftIntent();
        BroadcastCommandReceiver.withViewId(controller.uniqueId, intent);
        listener.onIntent(intent);
    }
}
