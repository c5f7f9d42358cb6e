package app.ads.log.events;

import app.viewability.ViewabilityState;

/**
 *
 * This interface is used for events which are tracked depending on the visibility
 * of the ad view.
 *
 */
public interface ViewabilityTracker {

    /**
     * This method will actually track the pending events.
     */
    void dispatchEvents();

    /**
     * Add a new viewability state
     * @param state the viewability state to add
     */
    void addEvent(ViewabilityState state);

    /**
     * Pause viewability
     */
    void pause();

    /**
     * Reset viewability
     */
    void reset();
}
