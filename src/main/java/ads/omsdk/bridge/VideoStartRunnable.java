/*
 * Runs on the handler after OmidAdSession.videoStart posts it and reports the start of playback
 * through the session's media events, reading videoEvents when it runs rather than when it was
 * posted.
 */
package ads.omsdk.bridge;

class VideoStartRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;

    VideoStartRunnable(final OmidBridgeImpl.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            // Only VIDEO sessions have videoEvents, so other sessions do nothing. A state error is
            // printed, not rethrown.
            if (this.session.videoEvents != null) {
                this.session.videoEvents.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
