// Stand-in for the Open Measurement SDK's media events, not the real SDK: forwards to the
// recording session.
package d.c.a.a.d.b.a;

public final class MediaEvents {
    private final d.c.a.a.d.b.AdSession session;

    private MediaEvents(d.c.a.a.d.b.AdSession session) {
        this.session = session;
    }

    public static MediaEvents createMediaEvents(d.c.a.a.d.b.AdSession session) {
        // Only null is refused; the library also refuses started sessions and non-native media
        // owners.
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        return new MediaEvents(session);
    }

    /** Complete. */
    public void complete() {
        session.record("complete");
    }

    /** Buffer start. */
    public void bufferStart() {
        session.record("bufferStart");
    }

    /** Buffer finish. */
    public void bufferFinish() {
        session.record("bufferFinish");
    }

    /** Start. */
    public void start() {
        // The library's start also takes duration and volume.
        session.record("start");
    }

    /** Pause. */
    public void pause() {
        session.record("pause");
    }

    /** Resume. */
    public void resume() {
        session.record("resume");
    }

    /** Skipped. */
    public void skipped() {
        session.record("skipped");
    }

    /** Volume change. */
    public void volumeChange(float volume) {
        session.record("volumeChange " + volume);
    }

    /** Player geometry change. */
    public void geometryChange(float width, float height) {
        session.record("geometryChange " + width + "x" + height);
    }

    public void adUserInteraction(InteractionType interaction) {
        session.record("adUserInteraction " + interaction);
    }

    public void playerStateChange(PlayerState playerState) {
        session.record("playerStateChange " + playerState);
    }
}
