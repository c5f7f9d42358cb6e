/*
 * Relays click and leave events to the overlay's stateListener when one is set.
 */
package app.overlay;

class StateCallbacks implements AdOverlay.StateListener {

    final AdOverlay overlay;

    StateCallbacks(AdOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onLeave(AdOverlay overlay) {
        if (this.overlay.stateListener != null) {
            // The parameter shadows the field. The field supplies the listener, and the parameter
            // is what gets passed on.
            this.overlay.stateListener.onLeave(overlay);
        }
    }

    @Override
    public void onClick(AdOverlay overlay) {
        if (this.overlay.stateListener != null) {
            this.overlay.stateListener.onClick(overlay);
        }
    }

}
