/*
 * Tracking pixel that adds a minimum visible ratio and a minimum duration.
 */
package tracking.viewability;

public interface ViewabilityPixel extends TrackingPixel {

    double getMinVisibleRatio();

    long getMinDurationMs();
}
