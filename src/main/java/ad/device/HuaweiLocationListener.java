/*
 * Receives an HMS location result, stores it in HuaweiDeviceInfo's shared lastLocation and logs
 * how long the fetch took since startTime.
 */
package ad.device;

import android.location.Location;

import com.huawei.hmf.tasks.OnSuccessListener;

import ad.log.Logger;

class HuaweiLocationListener implements OnSuccessListener<Location> {

    final HuaweiDeviceInfo provider;

    final long startTime;

    HuaweiLocationListener(HuaweiDeviceInfo provider, long startTime) {
        this.provider = provider;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Location location) {
        synchronized (this) {
            // The value is stored without a null check, so a null result replaces any earlier
            // location.
            HuaweiDeviceInfo.lastLocation = location;
            Logger.getInstance().debugWithTag(HuaweiDeviceInfo.TAG, "Took " + (System.currentTimeMillis() - startTime) + "ms to fetch location " + location);
        }
    }

}
