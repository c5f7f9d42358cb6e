/*
 * Feeds AdController events back into the overlay. A loaded ad or VAST document reruns loadAd to
 * reach the view-loading stage, and errors go to the overlay's event listener when one is set.
 */
package app.overlay;

import com.ixridor.sdk.controllers.AdController;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.AdResponse;

class ControllerCallbacks implements AdController.AdListener {

    final AdOverlay overlay;

    ControllerCallbacks(AdOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAdLoaded(AdResponse entity) {
        overlay.loadAd();
    }

    @Override
    public void onVastLoaded(VastDocument xml) {
        overlay.loadAd();
    }

    @Override
    public void onAdError(String error) {
        if (overlay.eventListener != null) {
            overlay.eventListener.onError(error);
        }
    }

}
