/*
 * Supplies the advertising ID, ad-tracking limit and location through Huawei Mobile Services,
 * falling back to system secure settings for the ID and flag while the static adInfo is still
 * null. The constructor only posts a starter task to the main-thread handler, so a new instance
 * answers at once, possibly from the fallbacks. All state is static, so every instance shares one
 * ad info, one location client and one cached location.
 */
package ad.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.provider.Settings;

import ad.log.Logger;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.location.FusedLocationProviderClient;

public  class HuaweiDeviceInfo implements DeviceInfoSource {
    public static final String TAG = "q";

    static Location lastLocation;


    static FusedLocationProviderClient locationClient;

    static AdvertisingIdClient.Info adInfo;

    public HuaweiDeviceInfo(Context context) {
        SdkUtils.getHandler().post(new HuaweiAdIdStarter(this, context));
    }

    @Override
    public synchronized boolean isLimitAdTracking(Context context) {
        if (adInfo != null) {
            return adInfo.isLimitAdTrackingEnabled();
        }
        // With no adInfo, any nonzero limit_ad_tracking setting means limited, and a failed read
        // yields false.
        try {
            return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking") != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public synchronized String getAdvertisingId(Context context) {
        if (adInfo != null) {
            return adInfo.getId();
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        } catch (Exception e) {
            Logger.getInstance().warning("Can not retrieve Advertising id due to exception: " + e.getMessage());
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public synchronized Location getLocation() {
        long currentTimeMillis = System.currentTimeMillis();
        if (locationClient != null) {
            Task<Location> lastLocationTask = locationClient.getLastLocation();
            if (lastLocationTask != null) {
                lastLocationTask.addOnSuccessListener(new HuaweiLocationListener(this, currentTimeMillis));
            }
        }
        // Returns the static cached location read after registering the listener; this method
        // never writes it, so it can be null.
        return lastLocation;
    }
}
