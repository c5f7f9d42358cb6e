/*
 * Location listener that keeps the newest fix on a LocationProvider. Each onLocationChanged writes
 * the location into the provider's lastLocation field. The status, enable and disable callbacks do
 * nothing.
 */
package app.net.settings;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the latest location reported to the provider.
 */
class LocationUpdateListener implements LocationListener {

    final LocationProvider provider;

    LocationUpdateListener(LocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onLocationChanged(Location location) {
        // This overwrites the field directly. The last fix stays in place after the provider is
        // disabled, because onProviderDisabled leaves it untouched.
        provider.lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
