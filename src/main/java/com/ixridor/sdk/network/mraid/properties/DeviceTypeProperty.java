/*
 * Sends "devicetype" as text: 5 when MarkupDetector.isTablet reports true, otherwise 4; create
 * just calls the constructor.
 */
package com.ixridor.sdk.network.mraid.properties;

import android.content.Context;

import app.network.util.MarkupDetector;

public class DeviceTypeProperty extends MraidParam {
    private DeviceTypeProperty(Context context) {
        super("devicetype", String.valueOf(MarkupDetector.isTablet(context)?5:4), true, true);
    }

    public static DeviceTypeProperty create(Context context) {
        return new DeviceTypeProperty(context);
    }
}
