/*
 * Supplies the advertising ID, the limit-ad-tracking flag and the device location, keeping Google
 * Play services results in static fields that every instance shares. The constructor posts an
 * AdIdStarter to the SDK handler. That starter spawns a thread running AdIdTask, which fills info
 * and locationClient while holding this provider's lock. Until info is set, the ID and the
 * tracking flag fall back to the system secure settings. getLocation returns the cached
 * lastLocation at once and only registers a GoogleLocationListener for a newer fix.
 */
package ad.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;

import ad.log.Logger;

/**
 * Retrieve Ad ID and tracking limitation.
 */
public class AdIdProvider implements DeviceInfoSource {

    public static final String TAG = "m";

    /**
     * Advertising Id info retrieved from Google client.
     */
    static AdvertisingIdClient.Info info;

    /**
     * Google play service location client.
     */
    static FusedLocationProviderClient locationClient;

    /**
     * Last retrieved device location.
     */
    static Location lastLocation;

    /**
     * Initialize a new instance of AdIdProvider.
     */
    public AdIdProvider(Context appContext) {
        // Start asynchronous ad id & location fetching
        SdkUtils.getHandler().post(new AdIdStarter(this, appContext));
    }

    /**
     * These methods are synchronized on this provider, and AdIdTask holds the same lock while
     * fetching, so a call made during the fetch waits for it to end.
     */
    @Override
    public synchronized boolean isLimitAdTracking(Context context) {
        if (info != null) {
            return info.isLimitAdTrackingEnabled();
        } else {
            try {
                // Any nonzero setting counts as limited; a missing setting or any exception falls
                // through to false.
                return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking") != 0;
            } catch (Exception ex) {
            }
        }
        return false;
    }

    @Override
    public synchronized String getAdvertisingId(Context context) {
        if (info != null) {
            return info.getId();
        } else {
            try {
                // Returns null when the setting is absent; an exception is logged and also yields
                // null.
                return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
            } catch (Exception ex) {
                Logger.getInstance().warning("Can not retrieve Advertising id due to exception: " + ex.getMessage());
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public synchronized Location getLocation() {
        // startMs is handed to the listener so the time taken by the fetch can be measured from
        // here.
        long startMs = System.currentTimeMillis();
        if (locationClient != null) {
            Task<Location> task = locationClient.getLastLocation();
            if (task != null) {
                task.addOnSuccessListener(new GoogleLocationListener(this, startMs));
            }
        }
        // The location request is asynchronous, so this returns the previously cached value, or
        // null if none has been stored yet.
        return lastLocation;
    }
}
