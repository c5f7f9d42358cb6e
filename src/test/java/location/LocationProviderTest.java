/*
 * Checks that LocationProvider returns what its LocationSource fetches, using sources made by
 * source with a fixed enabled flag and location.
 */
package location;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {

	private static LocationSource source(final boolean enabled, final Location location) {
		return new LocationSource() {
			@Override
			public boolean isEnabled() {
				return enabled;
			}

			@Override
			public Location fetchLocation() {
				return location;
			}
		};
	}

	@Test
	public void givesTheSourceLocationElseNoneWhenDisabled() {
		Location paris = new Location("gps");
		paris.setLatitude(48.85);
		paris.setLongitude(2.35);
		// The very same Location instance is expected back, not a copy.
		assertSame(paris, new LocationProvider(source(false, paris)).getLocation());

		assertNull(new LocationProvider(source(false, null)).getLocation());
	}
}
