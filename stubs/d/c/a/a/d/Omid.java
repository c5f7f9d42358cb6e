// Stand-in for the entry point of the IAB Open Measurement SDK (activation), not the real SDK.
package d.c.a.a.d;

import android.content.Context;

public final class Omid {
    private static boolean active;

    /** Activates the SDK. */
    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    /** Whether the SDK is active. */
    public static boolean isActive() {
        return active;
    }
}
