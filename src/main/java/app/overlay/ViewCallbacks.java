/*
 * Handles PlacementController load results: a successful load reruns loadAd and then reports
 * ready, and errors go to the event listener when one is set.
 */
package app.overlay;

import com.ixridor.sdk.controllers.PlacementController;

class ViewCallbacks implements PlacementController.LoadListener {

    final AdOverlay overlay;

    ViewCallbacks(AdOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onLoaded() {
        // loadAd runs before onReady, so the view may already have started by the time the
        // listener hears ready.
        overlay.loadAd();
        if (overlay.eventListener != null) {
            overlay.eventListener.onReady();
        }
    }

    @Override
    public void onError(String error) {
        if (overlay.eventListener != null) {
            overlay.eventListener.onError(error);
        }
    }

}
