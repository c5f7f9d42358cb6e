/*
 * Finishes the session's Open Measurement ad session, then clears the session's reference to it.
 */
package ads.omsdk.bridge;

class SessionFinishRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;

    SessionFinishRunnable(final OmidBridgeImpl.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        this.session.adSession.finish();
        this.session.adSession = null;
    }
}
