// Stand-in for Huawei Mobile Services' availability check (not the real one): this host has no
// Huawei services, so every check answers "service missing".
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {

    public static final int SERVICE_MISSING = 1;

    private static final HuaweiApiAvailability instance = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return instance;
    }

    /**
     * Always SERVICE_MISSING, ignoring context; the library checks the device.
     */
    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
