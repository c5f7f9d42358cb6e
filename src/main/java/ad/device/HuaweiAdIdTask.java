/*
 * Worker-thread counterpart of AdIdTask for Huawei Mobile Services. It stores the HMS advertising
 * info and fused location client in HuaweiDeviceInfo's static fields, then asks the provider for a
 * location. The work runs under the provider's lock, and a NoClassDefFoundError raised when the
 * HMS classes are absent is caught and logged.
 */
package ad.device;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.location.LocationServices;

import ad.log.Logger;

class HuaweiAdIdTask implements Runnable {

    final HuaweiAdIdStarter starter;

    HuaweiAdIdTask(HuaweiAdIdStarter starter) {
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
                        HuaweiDeviceInfo.adInfo = AdvertisingIdClient.getAdvertisingIdInfo(starter.context);
                        Logger.getInstance().debugWithTag(HuaweiDeviceInfo.TAG, "Retrieved Huawei Advertising id in : " + (System.currentTimeMillis() - startMs) + " ms");
                    } catch (Exception ex) {
                        Logger.getInstance().warning("Can not retrieve Huawei Advertising id due to exception: " + ex.getMessage());
                    }
                }
                HuaweiDeviceInfo.locationClient = LocationServices.getFusedLocationProviderClient(this.starter.context.getApplicationContext());
                this.starter.provider.getLocation();
            }
        } catch (NoClassDefFoundError err) {
            Logger.getInstance().warning("Missing Huawei services framework : " + err.getMessage());
        }
    }

}
