/*
 * Keeps one shared instance that registers a LocationUpdateListener, built with a reference to
 * this provider, for low-power fine-accuracy updates from the system LocationManager. The latest
 * fix is kept in lastLocation. startUpdates does nothing while ready is false, which is its
 * initial value. The updating flag pairs startUpdates with stopUpdates, and stopUpdates also
 * clears lastLocation, so getLastLocation returns null until a new fix arrives.
 */
package app.net.settings;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import app.network.util.AdLog;

/**
 * {@link LocationProvider} requests user location updates every 30 minutes
 * from the best available low power provider.
 */
public class LocationProvider {

    private static LocationProvider instance;
    private final LocationManager locationManager;

    Location lastLocation;
    boolean ready = false;
    boolean updating = false;
    private LocationListener listener;


    LocationProvider(Context context) {
        listener = new LocationUpdateListener(this);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Stops listening to location updates
     */
    public void stopUpdates() {
        // Checking updating first keeps removeUpdates from running twice and leaves lastLocation
        // alone when nothing was registered.
        if (updating) {
            updating = false;
            locationManager.removeUpdates(listener);
            lastLocation = null;
        }
    }

    /**
     * Starts to periodically poll the best enabled provider to retrieve coordinates
     */
    public void startUpdates() {
        if (!ready) {
            return;
        }

        if (!updating) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // Passing true limits the choice to enabled providers, and a null result leaves
            // updating false, so a later startUpdates call tries again.
            final String bestProvider = locationManager.getBestProvider(criteria, true);

            if (bestProvider != null) {
                // 30 * 60 * 1000 gives 1,800,000 ms as the minimum interval, and the minimum
                // distance of 0 meters adds no distance filter.
                int delay = 30 * 60 * 1000; //every 30 minutes
                locationManager.requestLocationUpdates(bestProvider, delay, 0, listener);
                updating = true;
            } else {
                AdLog.logError("Error initializing LocationManager provider. Have you added required permissions?");
            }
        }
    }

    public static LocationProvider getInstance(Context context) {
        // Only the context from the first call is kept, and later calls return the same instance
        // and ignore their context.
        if (instance == null) {
            instance = new LocationProvider(context);
        }
        return instance;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

}
