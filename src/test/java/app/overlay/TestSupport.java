/*
 * Helpers shared by the overlay and request tests. startStandIn gives the SDK a server by setting
 * AdServerConfig.host; idleUntil and waitFor advance real and looper time together until a
 * condition holds; find walks a view tree for the SDK's views.
 */
package app.overlay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.ixridor.sdk.containers.ContentLoader;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.adserver.config.AdServerConfig;
import server.StandInServer;

/**
 * What the tests and the example do in the system's place: run the stand-in server, let time
 * pass, find the SDK's views.
 */
public class TestSupport {

    /** Starts the stand-in server, quiet, with the ad server's host pointed at it. */
    public static StandInServer startStandIn() throws Exception {
        StandInServer server = StandInServer.start();
        server.setVerbose(false);
        // The field is static, so every later request in the process goes to this server until
        // another start replaces it.
        AdServerConfig.host = server.getHost();
        return server;
    }

    /** Lets the main looper and the network run, 50 ms at a time, until the condition holds or millis passed; whether it holds. */
    public static boolean idleUntil(Callable<Boolean> condition, long millis) throws Exception {
        // The condition is checked before each step, so one that already holds returns at once; 10
        // 000 ms allows up to 200 steps.
        for (long t = 0; !condition.call(); t += 50) {
            if (t >= millis) {
                return false;
            }
            // The real sleep lets network threads progress, and idling the main looper runs the
            // callbacks they posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return true;
    }

    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        return idleUntil(condition, 10_000);
    }

    /** As idleUntil, 10 s at most; fails the test if the condition never holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", idleUntil(condition));
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Depth first and pre-order: the root itself counts, the first match in child order wins,
        // and null comes back if none is found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static ContentLoader findLoader(View view) {
        return find(view, ContentLoader.class);
    }

    /**
     * Robolectric makes no surface: tells the holder of the player's SurfaceView under root, if
     * there is one yet, that its surface was created, as the system does.
     */
    public static boolean fireSurfaceCreated(View root) {
        SurfaceView surface = find(root, SurfaceView.class);
        if (surface == null) {
            return false;
        }
        // Every callback registered on the fake holder gets the view's own holder, as the system
        // would pass it.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return true;
    }
}
