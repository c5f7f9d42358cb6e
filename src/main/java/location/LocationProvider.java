package location;

import android.location.Location;

import ad.device.SdkUtils;

/**
 * The source must be non-null, because every call dereferences it.
 */
public class LocationProvider {

	/**
	 * The location source.
	 */
	private LocationSource source = null;

	private Location cachedLocation = null;

	protected LocationProvider(LocationSource source) {
		this.source = source;
	}

	/**
	 * Reads the location from the source.
	 */
	private Location readSourceLocation() {
		return source.fetchLocation();
	}

	/**
	 * Falls back to the device's last known location when the source has none and is enabled.
	 */
	public Location getLocation() {
		final Location sourceLocation = readSourceLocation();
		if (sourceLocation != null) {
			return sourceLocation;
		} else {
			// The last known device location is used only when the source has no location and is
			// enabled.
			return source.isEnabled() ? SdkUtils.getLastLocation() : null;
		}
	}

}
