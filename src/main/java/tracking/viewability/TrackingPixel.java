/*
 * Describes a pixel: its URL, whether it fires once, and its event name.
 */
package tracking.viewability;

public interface TrackingPixel {

    String getUrl();

    boolean isSingleUse();

    String getEventName();
}
