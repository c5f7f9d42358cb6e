// Stand-in for the Open Measurement SDK's ad events, not the real SDK: forwards to the recording
// session.
package d.c.a.a.d.b;

public final class a_2 {
    private final b_2 session;

    private a_2(b_2 session) {
        this.session = session;
    }

    public static a_2 a(b_2 session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        return new a_2(session);
    }

    /** Impression occurred. */
    public void a() {
        session.record("impression");
    }

    /** Ad loaded. */
    public void b() {
        session.record("loaded");
    }

    /** Video ad loaded with its properties. */
    public void a(d.c.a.a.d.b.a.e_2 properties) {
        session.record("loaded " + properties);
    }
}
