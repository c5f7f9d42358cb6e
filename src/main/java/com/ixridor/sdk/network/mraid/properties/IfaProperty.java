/*
 * Exposes the advertising id of an MraidDeviceIdProperty as the "ifa" parameter.
 */
package com.ixridor.sdk.network.mraid.properties;

public class IfaProperty extends MraidParam {
    IfaProperty(String ifa) {
        super("ifa", ifa, false, true);
    }

    /**
     * Returns null when there is no device id or its advertising id is null, which fromContext
     * leaves when ad tracking is limited or the lookup failed.
     */
    public static IfaProperty create(MraidDeviceIdProperty deviceId) {
        if (deviceId == null) {
            return null;
        }
        if (deviceId.getAdvertisingId() == null) {
            return null;
        }
        return new IfaProperty(deviceId.getAdvertisingId());
    }
}
