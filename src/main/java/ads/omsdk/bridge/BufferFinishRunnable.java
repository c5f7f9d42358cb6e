package ads.omsdk.bridge;

class BufferFinishRunnable implements Runnable {
    final ads.omsdk.bridge.OmidAdSession session;

    BufferFinishRunnable(final ads.omsdk.bridge.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                // Skipped for display sessions, which have no videoEvents. State errors are
                // printed, not rethrown.
                session.videoEvents.c();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
