package app.overlay;

import com.ixridor.sdk.controllers.v;

class ViewCallbacks implements v.a_2 {

    final AdOverlay overlay;

    ViewCallbacks(AdOverlay overlay) {
        this.overlay = overlay;
    }

    /**
     * loadAd runs before onReady, so a pending showAd can start playback before the listener hears
     * of it.
     */
    @Override
    public void a() {
        overlay.loadAd();
        if (overlay.eventListener != null) {
            overlay.eventListener.onReady();
        }
    }

    @Override
    public void a(String error) {
        if (overlay.eventListener != null) {
            overlay.eventListener.onError(error);
        }
    }

}
