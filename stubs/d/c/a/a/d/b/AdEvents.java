// Stand-in for the Open Measurement SDK's ad events, not the real SDK: forwards to the recording
// session.
package d.c.a.a.d.b;

public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        return new AdEvents(session);
    }

    /** Impression occurred. */
    public void impressionOccurred() {
        // No check that impressions are natively owned, unlike the library.
        session.record("impression");
    }

    /** Ad loaded. */
    public void loaded() {
        session.record("loaded");
    }

    /** Video ad loaded with its properties. */
    public void loaded(d.c.a.a.d.b.a.VastProperties properties) {
        session.record("loaded " + properties);
    }
}
