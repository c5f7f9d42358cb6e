package app.ads.log.events;

import tracking.viewability.ViewabilityPixel;

/**
 * Class which encapsulate an event to track by viewability library
 */
public class TrackingEvent implements ViewabilityPixel {

    // fields
    private String eventName;
    private String url;
    private boolean singleUse;
    private long minDurationMs;
    private double minVisibleRatio;


    // constructor
    public TrackingEvent(String eventName, String url, boolean singleUse, long minDurationMs, double minVisibleRatio) {
        // Values are stored as given without checks, so a null name or url comes straight back
        // from the getters.
        this.eventName = eventName;
        this.url = url;
        this.singleUse = singleUse;
        this.minDurationMs = minDurationMs;
        this.minVisibleRatio = minVisibleRatio;
    }


    //region Implement ViewabilityPixel interface

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isSingleUse() {
        return singleUse;
    }

    @Override
    public double getMinVisibleRatio() {
        return minVisibleRatio;
    }

    @Override
    public long getMinDurationMs() {
        return minDurationMs;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    //endregion
}
