/*
 * Holds a pixel list for a PixelSource, optionally narrowed once at construction by a filter, and
 * later calls never filter again.
 */
package tracking.viewability;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class that filters a provided list of pixels.
 *
 */
public class FilteredPixelList implements PixelSource {

    private List<TrackingPixel> pixels;

    public FilteredPixelList(List<TrackingPixel> pixels) {
        this(pixels, null);
    }

    /**
     * Without a filter the given list is kept by reference. With one, a new list is built and the
     * caller's list is left as it was.
     */
    public FilteredPixelList(List<TrackingPixel> pixels, PixelFilter filter) {
        if (filter != null) {
            this.pixels = filter(pixels, filter);
        } else {
            this.pixels = pixels;
        }
    }

    @Override
    public List<TrackingPixel> getPixels() {
        return pixels;
    }

    /**
     * The filter interface used to determine if the provided pixel
     * is kept.
     */
    public interface PixelFilter {

        boolean accept(TrackingPixel pixel);
    }

    private static ArrayList<TrackingPixel> filter(List<TrackingPixel> list, PixelFilter filter) {

        ArrayList<TrackingPixel> filteredList = new ArrayList<>();

        // Keeps accepted pixels in their original order, and the list must be non-null here.
        for (TrackingPixel pixel : list) {
            if (filter.accept(pixel)) {
                filteredList.add(pixel);
            }
        }
        return filteredList;
    }
}
