/*
 * Receives the result of each asynchronous pixel request sent by PixelCache and decides whether
 * the call is requeued.
 */
package ad.sdk.core.base.network;

import ad.log.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

class PixelCallback implements Callback {

    final String url;
    final PixelCache.PendingPixelCall pendingCall;
    final PixelCache cache;
    final long expiry;

    PixelCallback(PixelCache cache, long expiry, String url,
                  PixelCache.PendingPixelCall pendingCall ) {
        this.cache = cache;
        this.expiry = expiry;
        this.url = url;
        this.pendingCall = pendingCall;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Only persistent calls have a positive expiry, so one-shot calls (-1) are never retried;
        // cleartext failures are not retried either. The expiry is not checked here, because
        // executeCall drops the call later once it has passed.
        boolean wouldRetry = expiry > 0;

        if(wouldRetry && !cache.isCleartextError(e)) {
            Logger.getInstance().debugWithTag(PixelCache.getTag(),
                    "Pixel call fail. Will retry to call url later :" + url);
            cache.addPendingCall(pendingCall);
        }
        else {
            Logger.getInstance().debugWithTag(PixelCache.getTag(),
                    "Pixel call fail. Retry not allowed:" + url);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any 2xx code counts as success. A 404 drops the call for good.
        if (response.isSuccessful()) {
            Logger.getInstance().debugWithTag(PixelCache.getTag(),
                    "Successfully called URL: " + url);
        }
        else if (response.code() == 404) {
            // url error, dropping the call
            Logger.getInstance().debugWithTag(PixelCache.getTag(),
                    "Dropped URL because of 404 error: " + url);

        } else {
            // Any other outcome goes through onFailure with a null exception, so it may be
            // requeued.
            onFailure(call, null);
        }

        // The response is closed on every path, including after a requeue, so its connection is
        // released. Errors while closing are ignored.
        try{
            response.close();
        }
        catch (Exception e){}
    }
}
