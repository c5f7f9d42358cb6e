/*
 * Reports a skip to the session's video events. Sessions without video events are skipped, and any
 * IllegalStateException is printed, not rethrown.
 */
package ads.omsdk.bridge;

class VideoSkippedRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;

    VideoSkippedRunnable(final OmidBridgeImpl.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                session.videoEvents.skipped();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
