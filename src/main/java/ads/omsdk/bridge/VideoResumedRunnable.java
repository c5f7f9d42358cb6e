/*
 * Reports a resume to the session's video events. It does nothing for sessions lacking video
 * events, and prints any IllegalStateException instead of rethrowing it.
 */
package ads.omsdk.bridge;

class VideoResumedRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;

    VideoResumedRunnable(final OmidBridgeImpl.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                this.session.videoEvents.resume();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
