/*
 * Records a user click as a CLICK interaction on the session's video events. Sessions without
 * video events are skipped, and any IllegalStateException is printed rather than rethrown.
 */
package ads.omsdk.bridge;

class ClickRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;

    ClickRunnable(final OmidBridgeImpl.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                this.session.videoEvents.adUserInteraction(d.c.a.a.d.b.a.InteractionType.CLICK);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
