package ad.sdk.core.base.network;

import ad.log.Logger;

import f.L;
import f.f_2;
import f.g_2;

import java.io.IOException;

class PixelCallback implements g_2 {

    final String url;
    final PixelCache.PendingPixelCall call;
    final PixelCache cache;
    final long expiry;

    PixelCallback(PixelCache cache, long expiry, String url,
                  PixelCache.PendingPixelCall call ) {
        this.cache = cache;
        this.expiry = expiry;
        this.url = url;
        this.call = call;
    }

    @Override
    public void a(f_2 call, IOException e) {
        // Only persistent calls carry a positive expiry; non-persistent ones hold -1 and are never
        // requeued.
        boolean wouldRetry = expiry > 0;

        // A null exception is not a cleartext error, so other failures routed here can still
        // retry. Cleartext refusals never retry.
        if(wouldRetry && !cache.isCleartextError(e)) {
            Logger.getInstance().debugWithTag(PixelCache.getTag(),
                    "Pixel call fail. Will retry to call url later :" + url);
            cache.addPendingCall(this.call);
        }
        else {
            Logger.getInstance().debugWithTag(PixelCache.getTag(),
                    "Pixel call fail. Retry not allowed:" + url);
        }
    }

    @Override
    public void a(f_2 call, L response) {
        if (response.M()) {
            Logger.getInstance().debugWithTag(PixelCache.getTag(),
                    "Successfully called URL: " + url);
        }
        else if (response.J() == 404) {
            // url error, dropping the call
            Logger.getInstance().debugWithTag(PixelCache.getTag(),
                    "Dropped URL because of 404 error: " + url);

        } else {
            // Any other outcome goes through the IOException overload with null, so it may be
            // requeued.
            a(call, (IOException)null);
        }

        // Closed on every path; errors from closing are ignored.
        try{
            response.close();
        }
        catch (Exception e){}
    }
}
