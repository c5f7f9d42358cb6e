// Stand-in for the Open Measurement SDK's media events, not the real SDK: forwards to the
// recording session.
package d.c.a.a.d.b.a;

public final class b_2 {
    private final d.c.a.a.d.b.b_2 session;

    private b_2(d.c.a.a.d.b.b_2 session) {
        this.session = session;
    }

    public static b_2 a(d.c.a.a.d.b.b_2 session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        return new b_2(session);
    }

    /** Complete. */
    public void a() {
        session.record("complete");
    }

    /** Buffer start. */
    public void b() {
        session.record("bufferStart");
    }

    /** Buffer finish. */
    public void c() {
        session.record("bufferFinish");
    }

    /** Start. */
    public void d() {
        session.record("start");
    }

    /** Pause. */
    public void e() {
        session.record("pause");
    }

    /** Resume. */
    public void f() {
        session.record("resume");
    }

    /** Skipped. */
    public void g() {
        session.record("skipped");
    }

    /** Volume change. */
    public void a(float volume) {
        session.record("volumeChange " + volume);
    }

    /** Player geometry change. */
    public void a(float width, float height) {
        session.record("geometryChange " + width + "x" + height);
    }

    public void a(a_2 interaction) {
        session.record("adUserInteraction " + interaction);
    }

    public void a(c_2 playerState) {
        session.record("playerStateChange " + playerState);
    }
}
