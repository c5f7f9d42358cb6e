/*
 * Abstracts where the advertising ID, ad-tracking limit and last location come from.
 */
package ad.device;

import android.content.Context;
import android.location.Location;

public interface DeviceInfoSource {
	String getAdvertisingId(Context context);
	boolean isLimitAdTracking(Context context);
	Location getLocation();
}
