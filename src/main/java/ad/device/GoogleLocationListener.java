/*
 * Receives the result of a location request, stores it in AdIdProvider's static lastLocation for
 * later readers, and logs how long the request took, measured from the start time given when the
 * listener was built.
 */
package ad.device;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

import ad.log.Logger;

class GoogleLocationListener implements OnSuccessListener<Location> {

    final AdIdProvider provider;

    final long startTime;

    GoogleLocationListener(AdIdProvider provider, long startTime) {
        this.provider = provider;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Location location) {
        synchronized (this) {
            // Overwrites the shared static value; a null result from getLastLocation replaces an
            // earlier location.
            AdIdProvider.lastLocation = location;
            Logger.getInstance().debugWithTag(AdIdProvider.TAG, "Took " + (System.currentTimeMillis() - startTime) + "ms to fetch location " + location);
        }
    };

}
