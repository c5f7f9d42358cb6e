/*
 * Turns interstitial broadcasts into overlay actions. getViewId returns the overlay's session id
 * so only its own broadcasts pass the receiver's filter. Start notifies the shown listener, click
 * and left go through the state relay, and finish or error clear the container held by the
 * application.
 */
package app.overlay;

import app.broadcast.InterstitialReceiver;
import ad.view.ContainerHolder;

class ReceiverCallbacks implements InterstitialReceiver.InterstitialListener {

    final AdOverlay overlay;

    ReceiverCallbacks(AdOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public String getViewId() {
        return overlay.sessionId;
    }

    @Override
    public void onStart() {
        if (overlay.shownListener != null) {
            overlay.shownListener.onAdShown();
        }
    }

    @Override
    public void onFinish() {
        ((ContainerHolder.ContainerProvider) overlay.context.getApplicationContext())
                .getContainerHolder().setContainer(null);
    }

    @Override
    public void onInterstitialClick() {
        if (overlay.stateRelay != null) {
            overlay.stateRelay.onClick(overlay);
        }
    }

    @Override
    public void onLeft() {
        if (overlay.stateRelay != null) {
            overlay.stateRelay.onLeave(overlay);
        }
    }

    @Override
    public void onError(String errorMessage) {
        ((ContainerHolder.ContainerProvider) overlay.context.getApplicationContext())
                .getContainerHolder().setContainer(null);
    }

}
