/*
 * Reports the start of buffering to the session's video events. A session without video events is
 * ignored, and an IllegalStateException is printed, not rethrown.
 */
package ads.omsdk.bridge;

class BufferStartRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;

    BufferStartRunnable(final OmidBridgeImpl.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                session.videoEvents.bufferStart();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
