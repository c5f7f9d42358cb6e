package location;

import android.location.Location;

/**
 * A source that returns null from fetchLocation lets the provider fall back, but only while
 * isEnabled() is true.
 */
public interface LocationSource {

	boolean isEnabled();

	/**
	 * Fetch the location from this source
	 */
	Location fetchLocation();
}
