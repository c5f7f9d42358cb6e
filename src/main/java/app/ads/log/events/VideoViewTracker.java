package app.ads.log.events;

import com.ixridor.sdk.controllers.MediaPlayerController;

import ad.device.EventType;
import ad.device.ViewEventType;
import app.viewability.ViewabilityState;
import tracking.viewability.PixelSource;
import tracking.viewability.ViewabilityPixel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the ViewabilityTracker library in order to track pixels
 * during video playback.
 */
public class VideoViewTracker extends tracking.viewability.ViewabilityTracker implements ViewabilityTracker {

    // Related player
    private MediaPlayerController player;
    /**
     * -1 means no player position is known yet.
     */
    private long lastPosition = -1;


    // Constructor

    /**
     * Constructor for the viewability tracker, with optional player.
     *
     * @param eventProvider A PixelSource which provides the pixels to track.
     * @param player video player (optional).
     */
    public VideoViewTracker(PixelSource eventProvider, MediaPlayerController player) {
        super(eventProvider, new HashMap<>());
        setPlayer(player);
    }

    //region Getter/Setter

    /**
     * Sets the player to be used to get the current position while tracking the video events.
     * @param player player instance to get the current position that is playing.
     */
    public synchronized void setPlayer(MediaPlayerController player) {

        // Will reset last position
        if (this.player != player) {
            // Only a different player instance clears the saved position, so setting the same
            // player again keeps the running delta.
            lastPosition = -1;
        }

        // assign player
        this.player = player;
    }

    //endregion


    /**
     * Do only superclass action when pausing
     */
    @Override
    public void pause() {
        super.pause();
    }

    /**
     * Reset the last known player position before resetting
     */
    @Override
    public synchronized void reset() {
        lastPosition = -1;
        super.reset();
    }

    /**
     * @see tracking.viewability.ViewabilityTracker#computeElapsedMillis()
     * @return elapsed player time since the last call, or -1 if unknown.
     */
    @Override
    protected synchronized long computeElapsedMillis() {

        // just a sanity test
        if (player == null) {
            // Without a player, the superclass's own elapsed-time measure is used.
            return super.computeElapsedMillis();
        }

        long elapsedMillis = 0;
        long currentPosition = player.getCurrentPosition();

        // Only forward progress counts. With last 4000 and current 4500 the result is 500; a first
        // read, a seek back or a stalled position gives -1.
        if (lastPosition != -1 && currentPosition > lastPosition) {
            elapsedMillis = (currentPosition - lastPosition);
        }
        else {
            elapsedMillis = -1;
        }
        // The position is saved even when -1 is returned, so the next call measures from here.
        lastPosition = currentPosition;
        return elapsedMillis;
    }

    /**
     * Get macros to be replaced in the URLs
     * @param event the pixel to get the macros for
     * @return Dictionary with macro as key, substitution value as value.
     */
    @Override
    public synchronized Map<String, String> getMacros(ViewabilityPixel event) {

        // Start with the standard ones
        Map<String, String> eventMacros = super.getMacros(event);

        // Add player dependant macros
        if (player != null && (ViewEventType.VIEWABLE.toString().equals(event.getEventName()) || EventType.VIEWCOUNT.toString().equals(event.getEventName()))) {

            // Substitue video timestamp
            long timestamp = player.getCurrentPosition();
            // A negative position is clamped to 0 before it is formatted.
            timestamp = Math.max(timestamp, 0);

            // Milliseconds become seconds, so 12345 gives "12.345".
            eventMacros.put("num1={0}&", String.valueOf(timestamp / 1000.0));
        }

        return eventMacros;
    }

    @Override
    public void addEvent(final ViewabilityState state) {
        super.addEvent(state);
    }

    @Override
    public synchronized void dispatchEvents() {
        final List<PixelState> previouslyTrackedEvents = new ArrayList<>();
        final List<PixelState> states = getStates();
        for (final PixelState state : states) {
            // Every pending state is processed on each call and then dropped, so each pixel fires
            // once.
            fire(state.getPixel(), getMacros(state.getPixel()), getExtras(state.getPixel()));
            previouslyTrackedEvents.add(state);
        }
        // States are removed after the loop; removing them inside a for-each could throw
        // ConcurrentModificationException.
        states.removeAll(previouslyTrackedEvents);
    }
}
