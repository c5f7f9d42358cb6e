/*
 * Reports video completion to the session's video events. A session without video events is
 * skipped, and an IllegalStateException is printed rather than rethrown.
 */
package ads.omsdk.bridge;

class VideoCompleteRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;

    VideoCompleteRunnable(final OmidBridgeImpl.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                session.videoEvents.complete();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
