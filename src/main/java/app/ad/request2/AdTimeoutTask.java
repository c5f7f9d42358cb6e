package app.ad.request2;

import com.smartadserver.android.library.ui.AdView;

import ad.log.Logger;

import app.ads.sdk.core.error.NetworkException;
import ads.bidding.model.AdResult;
import okhttp3.Call;

import java.util.TimerTask;

/**
 * TimerTask used for force request timeout
 */
class AdTimeoutTask extends TimerTask {
    /**
     * The instance of AdLoader linked to this timer
     */
    final AdLoader loader;
    /**
     * The ad call linked to this timer task.
     * This provide reference to the executed request and allow cancellation in case of timeout
     */
    final Call call;
    /**
     * The timeout delay.
     */
    final long timeoutMs;
    /**
     * The listener used for ad success/failure callback.
     */
    final AdView.AdResponseListener listener;
    final AdResult request;

    AdTimeoutTask(AdLoader loader, Call call, long timeoutMs, AdView.AdResponseListener listener, AdResult request) {
        super();
        this.loader = loader;
        this.call = call;
        this.timeoutMs = timeoutMs;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        synchronized(this.loader) {
            // The identity check skips a task whose call has finished, was cleared by
            // AdLoader.cancel, or was replaced by a newer loadAd. Only the call this task was
            // scheduled for gets cancelled.
            if (this.call == this.loader.call && !this.loader.call.isCanceled()) {
                Logger.getInstance().debugWithTag(AdLoader.getLogTag(), "Cancelling ad call");
                this.loader.call.cancel();

                NetworkException e = new NetworkException("Ad request timeout (" + this.timeoutMs + " ms)");
                // Runs on the Timer thread, not the OkHttp callback thread. The listener is
                // notified before the tracker, both under the loader's lock.
                this.listener.onAdFailed(e);
                this.loader.tracker.onAdCallTimeout(e, request.getPlacement(), request.getFormat());
            } else {
                Logger.getInstance().debugWithTag(AdLoader.getLogTag(), "Cancel timer dropped");
            }
        }
    }
}
