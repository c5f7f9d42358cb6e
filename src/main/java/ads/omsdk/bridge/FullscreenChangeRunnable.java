package ads.omsdk.bridge;

class FullscreenChangeRunnable implements Runnable {
    final u.OmidAdSession session;
    final boolean fullscreen;

    FullscreenChangeRunnable(final u.OmidAdSession session, final boolean fullscreen) {
        this.session = session;
        this.fullscreen = fullscreen;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                // true maps to FULLSCREEN and false to NORMAL. Nothing is sent for non-video
                // sessions, and state errors are printed.
                d.c.a.a.d.b.a.c_2 playerState = fullscreen ? d.c.a.a.d.b.a.c_2.FULLSCREEN : d.c.a.a.d.b.a.c_2.NORMAL;
                this.session.videoEvents.a(playerState);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
