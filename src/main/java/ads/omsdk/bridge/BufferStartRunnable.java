package ads.omsdk.bridge;

class BufferStartRunnable implements Runnable {
    final ads.omsdk.bridge.OmidAdSession session;

    BufferStartRunnable(final ads.omsdk.bridge.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                // Does nothing unless the session was created as a video session, and state errors
                // are printed.
                session.videoEvents.b();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
