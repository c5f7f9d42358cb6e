/*
 * Broadcast receiver that PixelCache registers for connectivity changes; on every broadcast it
 * asks the cache to send its queued pixel calls.
 */
package ad.sdk.core.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {

    final PixelCache pixelCache;

    ConnectivityReceiver(PixelCache cache) {
        pixelCache = cache;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        pixelCache.flushPendingCalls();
    }

}
