// Stand-in for the Open Measurement SDK's video properties, not the real SDK.
package d.c.a.a.d.b.a;

public final class VastProperties {
    /** Null when not given. */
    public final Float duration;
    public final boolean skippable;
    public final Position position;

    private VastProperties(Float duration, boolean skippable, Position position) {
        this.duration = duration;
        this.skippable = skippable;
        this.position = position;
    }

    public static VastProperties createVastProperties(float duration, boolean skippable, Position position) {
        return new VastProperties(duration, skippable, position);
    }

    public static VastProperties createVastProperties(boolean skippable, Position position) {
        return new VastProperties(null, skippable, position);
    }

    @Override
    public String toString() {
        return (duration != null ? "duration " + duration + ", " : "") + (skippable ? "skippable" : "not skippable") + ", " + position;
    }
}
