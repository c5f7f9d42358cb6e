/*
 * Wraps the numeric network code from NetworkMonitor as the "connectiontype" parameter, converted
 * to text; create simply calls the private constructor.
 */
package com.ixridor.sdk.network.mraid.properties;

import android.content.Context;

import app.network.util.NetworkMonitor;

public class ConnectionTypeProperty extends MraidParam {
    private ConnectionTypeProperty(Context context) {
        super("connectiontype", String.valueOf(NetworkMonitor.getNetworkCode(context)), true, true);
    }

    public static ConnectionTypeProperty create(Context context) {
        return new ConnectionTypeProperty(context);
    }
}
