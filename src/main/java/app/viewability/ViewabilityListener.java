/*
 * Callback that ViewabilityTracker invokes whenever the computed viewability state differs from
 * the previous one.
 */
package app.viewability;

public interface ViewabilityListener {
    public void onStateChanged(ViewabilityState state);
}
