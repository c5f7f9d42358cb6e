/*
 * Subtype of TrackingPixel that adds no methods of its own.
 */
package tracking.viewability;

public interface BasicTrackingPixel extends TrackingPixel {
}
