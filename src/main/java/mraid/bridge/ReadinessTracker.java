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

    public void setPending(int... properties) {
        // with no arguments all properties are pending, otherwise only the listed ones
        this.done = false;
        if (this.flags == null) {
            this.flags = new HashMap<>();
        }
        // With no properties given every flag starts false; otherwise every flag starts true and
        // only the listed ones are reset to false.
        boolean markAllAsComplete = properties.length > 0;

        this.flags.put("screenSize", markAllAsComplete);
        this.flags.put("maxSize", markAllAsComplete);
        this.flags.put("defaultPosition", markAllAsComplete);
        this.flags.put("currentPosition", markAllAsComplete);
        this.flags.put("state", markAllAsComplete);
        this.flags.put("placementType", markAllAsComplete);

        for (int property : properties){
            // PROP_SUPPORTED_PROPERTIES and any value without a flag are ignored.
            switch (property)
            {
                case MraidBridge.PROP_CURRENT_POSITION: this.flags.put("currentPosition", false); break;
                case MraidBridge.PROP_DEFAULT_POSITION: this.flags.put("defaultPosition", false); break;
                case MraidBridge.PROP_SCREEN_SIZE: this.flags.put("screenSize", false); break;
                case MraidBridge.PROP_MAX_SIZE: this.flags.put("maxSize", false); break;
                case MraidBridge.PROP_PLACEMENT_TYPE: this.flags.put("placementType", false); break;
                case MraidBridge.PROP_STATE: this.flags.put("state", false); break;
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
