// Stand-in for the Open Measurement SDK's ad session configuration, not the real SDK.
package d.c.a.a.d.b;

public final class c_2 {
    public final f_2 creativeType;
    public final h impressionType;
    public final i impressionOwner;
    public final i mediaEventsOwner;
    public final boolean isolateVerificationScripts;

    private c_2(f_2 creativeType, h impressionType, i impressionOwner, i mediaEventsOwner, boolean isolateVerificationScripts) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner;
        this.isolateVerificationScripts = isolateVerificationScripts;
    }

    public static c_2 a(f_2 creativeType, h impressionType, i impressionOwner, i mediaEventsOwner, boolean isolateVerificationScripts) {
        if (creativeType == null || impressionType == null || impressionOwner == null || impressionOwner == i.NONE) {
            throw new IllegalArgumentException("Invalid session configuration");
        }
        return new c_2(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolateVerificationScripts);
    }

    @Override
    public String toString() {
        return creativeType + " impression " + impressionType + " by " + impressionOwner + ", media events by " + mediaEventsOwner;
    }
}
