/*
 * Reports a pause to the session's video events. Sessions without video events are ignored, and an
 * IllegalStateException is printed rather than rethrown.
 */
package ads.omsdk.bridge;

class VideoPausedRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;

    VideoPausedRunnable(final OmidBridgeImpl.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                this.session.videoEvents.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
