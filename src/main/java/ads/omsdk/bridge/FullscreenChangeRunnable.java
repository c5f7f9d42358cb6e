/*
 * Reports a player state change to the session's video events. Sessions without video events are
 * skipped, and any IllegalStateException is printed.
 */
package ads.omsdk.bridge;

class FullscreenChangeRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;
    final boolean fullscreen;

    FullscreenChangeRunnable(final OmidBridgeImpl.OmidAdSession session, final boolean fullscreen) {
        this.session = session;
        this.fullscreen = fullscreen;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                // Only two states can be sent from here: true maps to FULLSCREEN and false maps to
                // NORMAL.
                d.c.a.a.d.b.a.PlayerState playerState = fullscreen ? d.c.a.a.d.b.a.PlayerState.FULLSCREEN : d.c.a.a.d.b.a.PlayerState.NORMAL;
                this.session.videoEvents.playerStateChange(playerState);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
