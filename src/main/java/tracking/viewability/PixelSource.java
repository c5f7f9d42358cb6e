/*
 * Supplies the list of tracking pixels that a tracker starts from.
 */
package tracking.viewability;

import java.util.List;

public interface PixelSource {

    List<TrackingPixel> getPixels();
}
