package app.overlay;

import com.ixridor.sdk.controllers.A;
import com.ixridor.sdk.entities.vast.f_2;
import com.ixridor.sdk.network.entities.c_2;

class ControllerCallbacks implements A.a_2 {

    final AdOverlay overlay;

    ControllerCallbacks(AdOverlay overlay) {
        this.overlay = overlay;
    }

    /**
     * Either loaded result re-enters loadAd, which moves the overlay one step further.
     */
    @Override
    public void a(c_2 entity) {
        overlay.loadAd();
    }

    @Override
    public void a(f_2 xml) {
        overlay.loadAd();
    }

    /**
     * Dropped when no event listener is set.
     */
    @Override
    public void a(String error) {
        if (overlay.eventListener != null) {
            overlay.eventListener.onError(error);
        }
    }

}
