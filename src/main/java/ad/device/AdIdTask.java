/*
 * Runs on a worker thread to fill AdIdProvider's static advertising info and location client from
 * Google Play services, then starts a location request through the provider. The whole fetch holds
 * the provider's lock. If the services classes are absent at runtime, the NoClassDefFoundError is
 * caught and logged.
 */
package ad.device;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.location.LocationServices;

import ad.log.Logger;

/**
 * Task which retrieve the Google Advertising Id and device's location asynchronously.
 */
class AdIdTask implements Runnable {


    final AdIdStarter starter;

    AdIdTask(AdIdStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        try {
            synchronized (this.starter.provider) {
                long startMs = System.currentTimeMillis();
                // Retrieve Ad id
                if (this.starter.context != null) {
                    try {
                        // A failed ID lookup is only logged, and the location client is still set
                        // up below.
                        AdIdProvider.info = AdvertisingIdClient.getAdvertisingIdInfo(starter.context);
                        Logger.getInstance().debugWithTag(AdIdProvider.TAG, "Retrieved Google Advertising id in : " + (System.currentTimeMillis() - startMs) + " ms");
                    } catch (Exception ex) {
                        Logger.getInstance().warning("Can not retrieve Google Advertising id due to exception: " + ex.getMessage());
                    }
                }
                AdIdProvider.locationClient = LocationServices.getFusedLocationProviderClient(this.starter.context.getApplicationContext());
                // The intrinsic lock is reentrant, so calling the synchronized getLocation while
                // already holding the provider's lock does not block.
                this.starter.provider.getLocation();
            }
        } catch (NoClassDefFoundError err) {
            Logger.getInstance().warning("Missing Google play services framework : " + err.getMessage());
        }
    }

}
