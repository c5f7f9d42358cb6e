package mraid.bridge;

import com.ixridor.sdk.containers.ContentLoader;

import java.util.HashMap;

/**
 * Use this class to detect when a set of properties has been set via the MRAID
 * bridge JS.
 *
 * This class should be cleared via clearCallback() after receiving properties.
 */
public class ReadinessTracker implements EventDispatcher.PropertyListener {
    /**
     * Keyed by the property names passed to onProperty; these keys must match them exactly, or the
     * flag is never cleared.
     */
    private HashMap<String, Boolean> flags;
    /**
     * After the callback fires, later onProperty calls are ignored until setPending resets this.
     */
    private boolean done = false;
    private Callback callback;

    /**
     * Creates a new readiness tracker and marks all properties as pending.
     * @param callback Receives notification when the associated components have
     *                 been called.
     */
    public ReadinessTracker(Callback callback) {
        this.callback = callback;
        setPending();
    }

    /**
     * Checks if all the flags have been set to true.
     * @return true if all properties have been called; false otherwise.
     */
    private boolean allDone() {
        // An empty map counts as done, but setPending always fills six keys.
        for (Boolean flag : this.flags.values()) {
            if (!flag) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onProperty(ContentLoader container, String name) {
        if (!this.done) {
            // A name outside the six keys adds a new true entry and cannot block completion.
            this.flags.put(name, true);

            if (allDone()) {
                this.done = true;

                if (this.callback != null) {
                    this.callback.onReady(container);
                }
            }
        }
    }

    // p - list of properties
    public void setPending(int... p) {
        // with no arguments all properties are pending, otherwise only the listed ones
        this.done = false;
        if (this.flags == null) {
            this.flags = new HashMap<>();
        }
        // With p empty every flag starts false; otherwise every flag starts true and only the
        // listed ones are reset to false.
        boolean markAllAsComplete = p.length > 0;

        this.flags.put("screenSize", markAllAsComplete);
        this.flags.put("maxSize", markAllAsComplete);
        this.flags.put("defaultPosition", markAllAsComplete);
        this.flags.put("currentPosition", markAllAsComplete);
        this.flags.put("state", markAllAsComplete);
        this.flags.put("placementType", markAllAsComplete);

        for (int i : p){
            // The numbers match MraidBridge's PROP_* constants; 4 and any value without a flag are
            // ignored.
            switch (i)
            {
                case 0: this.flags.put("currentPosition", false); break;
                case 1: this.flags.put("defaultPosition", false); break;
                case 2: this.flags.put("screenSize", false); break;
                case 3: this.flags.put("maxSize", false); break;
                case 5: this.flags.put("placementType", false); break;
                case 6: this.flags.put("state", false); break;
            }
        }
    }

    /**
     * Removes the callback from our memory.
     * */
    public void clearCallback() {
        this.callback = null;
    }

    public interface Callback {
        void onReady(ContentLoader container);
    }
}
