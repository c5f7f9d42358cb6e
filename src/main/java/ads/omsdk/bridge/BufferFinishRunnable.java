/*
 * Reports the end of buffering to the session's video events. It does nothing when the session has
 * none, and prints any IllegalStateException instead of rethrowing it.
 */
package ads.omsdk.bridge;

class BufferFinishRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;

    BufferFinishRunnable(final OmidBridgeImpl.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                session.videoEvents.bufferFinish();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
