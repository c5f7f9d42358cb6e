/*
 * Builds an ad request from an AdResult, sends it asynchronously over OkHttp, and schedules a
 * timer task that fails the request if it runs too long. The call field holds the current request.
 * The callback and the timeout task both lock on this loader and compare against that field, so
 * only the current call is cleared or timed out.
 */
package app.ad.request2;

import android.content.Context;
import android.util.Pair;

import com.smartadserver.android.library.ui.AdView;
import com.smartadserver.android.library.util.SdkConfiguration;

import ad.device.SdkUtils;
import ad.log.Logger;
import ad.events.reporting.AdCallReporter;
import ads.bidding.model.AdResult;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.Timer;

public class AdLoader {
    /**
     * private tag for logger
     */
    private static final String logTag = "e";


    private Context context;
    private OkHttpClient client;
    private AdRequestFactory requestFactory;
    private Timer timer = new Timer();
    Call call;


    AdCallReporter tracker = new AdCallReporter();


    public AdLoader(Context context) {
        this.context = context;
        this.requestFactory = new AdRequestFactory(context);
    }

    public long getTimeout() {
        return this.requestFactory.getTimeout();
    }

    /**
     * Cancel pending ad call.
     */
    public synchronized void cancel() {
        if (this.call != null) {
            this.call.cancel();
            // Clearing the field makes a later timeout task drop, and the callback ignores the
            // cancelled call's failure, so the listener hears nothing after cancel.
            this.call = null;
        }
    }

    /**
     * Fetch a new ad.
     *
     * @param request the ad request
     * @param listener the listener notified of ad fetch success or failure
     */
    public synchronized void loadAd(AdResult request, final AdView.AdResponseListener listener) {

        Pair<Request, String> requestData = requestFactory.buildRequest(request);

        Request okRequest = requestData.first;
        Logger.getInstance().info("Will load ad from URL: " + okRequest.url().toString());

        OkHttpClient client = this.client;
        if (client == null) {
            client = SdkUtils.getHttpClient();
        }

        tracker.start(request.getPlacement(), request.getFormat(), okRequest.url().toString(), requestData.second);

        // Overwriting the field makes any earlier call non-current, so its timeout task drops
        // instead of failing it.
        this.call = client.newCall(okRequest);

        //build callback
        Callback callback = new SyncAdResponseCallback(this,
                this.context,
                listener,
                System.currentTimeMillis() + SdkConfiguration.getInstance().getAdCallTimeout(),
                tracker);

        this.call.enqueue(callback);

        long timeout = SdkConfiguration.getInstance().getAdCallTimeout();

        // Uses the same delay as the callback deadline. If this call is still current and not
        // cancelled when the timer fires, the task cancels it and reports a NetworkException.
        this.timer.schedule(new AdTimeoutTask(this, this.call, timeout, listener, request), timeout);
    }

    static String getLogTag() {
        return logTag;
    }
}
