package app.ads.log.events;

import tracking.viewability.ViewabilityPixel;

/**
 * Class which encapsulate an event to track by viewability library
 */
public class TrackingEvent implements ViewabilityPixel {

    // fields
    private String eventName;
    private String payload;
    private boolean viewable;
    private long timestamp;
    private double ratio;


    // constructor
    public TrackingEvent(String eventName, String payload, boolean viewable, long timestamp, double ratio) {
        // Values are stored as given without checks, so a null name or payload comes straight back
        // from the getters.
        this.eventName = eventName;
        this.payload = payload;
        this.viewable = viewable;
        this.timestamp = timestamp;
        this.ratio = ratio;
    }


    //region Implement ViewabilityPixel interface

    @Override
    public String getUrl() {
        // The payload string is what the viewability library receives as the pixel URL.
        return payload;
    }

    @Override
    public boolean isSingleUse() {
        return viewable;
    }

    @Override
    public double getMinVisibleRatio() {
        return ratio;
    }

    @Override
    public long getMinDurationMs() {
        return timestamp;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    //endregion
}
