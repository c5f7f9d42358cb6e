/*
 * Each setter stores one input and calls dispatchChanges, which recomputes both outputs and fires
 * a callback only for an output that changed. targetVolume holds the requested percentage and
 * lastVolume the one last reported. Both start at 0 and active starts false, so no callback fires
 * before the first ON_RESUME.
 */
package com.ixridor.sdk.controllers;

import java.io.Serializable;

/**
 * Derives an active flag and an effective viewable percentage from lifecycle state, an enabled
 * switch and a requested percentage. It notifies only when a derived value changes. The listener
 * is transient and is not carried through serialization.
 */
public class PlaybackTracker implements Serializable{
    private LifecycleState state = LifecycleState.UNDEFINED;
    private float lastVolume;
    private float targetVolume;
    private boolean enabled = false;
    private boolean active;
    private transient PlaybackTrackerListener listener;

    //------------------------------------------------------------------------------------------------------------------

    public PlaybackTracker(PlaybackTrackerListener listener) {
        // The listener may be null: every callback is null-checked, and clearListener and
        // deserialization also leave it null.
        this.listener = listener;
    }

    //------------------------------------------------------------------------------------------------------------------

    private void dispatchChanges() {
        // Active needs both ON_RESUME and enabled. For example, after setEnabled(true) and onPause
        // it stays false, then onResume turns it true and reports it.
        boolean newActive = (state == LifecycleState.ON_RESUME) && enabled;

        // Active is dispatched before the percentage, so on a pause the listener hears
        // onActiveChanged(false) before the drop to 0.
        if (active != newActive) {
            active = newActive;
            if (null != listener) {
                listener.onActiveChanged(active);
            }
        }

        // Outside ON_RESUME the requested percentage is overwritten with 0. A later resume therefore
        // still reports 0 until setViewablePercentage is called again.
        if (state != LifecycleState.ON_RESUME) {
            targetVolume = 0;
        }

        // The floats are compared exactly. Setting 50 twice while resumed reports once, and 50 set
        // while paused is overwritten with 0 and reports nothing if 0 was last reported.
        if (lastVolume != targetVolume) {
            lastVolume = targetVolume;
            if (null != listener) {
                listener.onViewablePercentageChanged(targetVolume);
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    public void clearListener() {
        listener = null;
    }

    //------------------------------------------------------------------------------------------------------------------

    public boolean isActive() {
        return active;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void onPause() {
        setState(LifecycleState.ON_PAUSE);
    }

    //------------------------------------------------------------------------------------------------------------------

    public void onResume() {
        setState(LifecycleState.ON_RESUME);
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setListener(PlaybackTrackerListener listener) {
        this.listener = listener;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setState(LifecycleState state) {
        // Any state other than ON_RESUME, including UNDEFINED, makes the tracker inactive and sets
        // the percentage to zero.
        this.state = state;
        dispatchChanges();
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        dispatchChanges();
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setViewablePercentage(float percentage) {
        // No range is checked; while resumed, any float given is reported as it is.
        this.targetVolume = percentage;
        dispatchChanges();
    }

    //------------------------------------------------------------------------------------------------------------------

    public enum LifecycleState {
        UNDEFINED(-1), ON_RESUME(0), ON_PAUSE(1);
        private int code;

        //--------------------------------------------------------------------------------------------------------------

        LifecycleState(int code) {
            this.code = code;
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    public interface PlaybackTrackerListener {
        void onViewablePercentageChanged(float percentage);

        void onActiveChanged(boolean isActive);
    }
}
