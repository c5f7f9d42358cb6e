// Stand-in for the Open Measurement SDK's video properties, not the real SDK.
package d.c.a.a.d.b.a;

public final class e_2 {
    /** Null when not given. */
    public final Float duration;
    public final boolean skippable;
    public final d_2 position;

    private e_2(Float duration, boolean skippable, d_2 position) {
        this.duration = duration;
        this.skippable = skippable;
        this.position = position;
    }

    public static e_2 a(float duration, boolean skippable, d_2 position) {
        return new e_2(duration, skippable, position);
    }

    public static e_2 a(boolean skippable, d_2 position) {
        return new e_2(null, skippable, position);
    }

    @Override
    public String toString() {
        return (duration != null ? "duration " + duration + ", " : "") + (skippable ? "skippable" : "not skippable") + ", " + position;
    }
}
