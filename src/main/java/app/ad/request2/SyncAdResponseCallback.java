package app.ad.request2;

import android.content.Context;

import com.smartadserver.android.library.ui.AdView;

import ad.events.reporting.AdCallReporter;
import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

/**
 * Extension of AdResponseCallback that runs while holding the lock of its {@link AdLoader}
 * and clears the loader's pending call once the request has completed.
 */
class SyncAdResponseCallback extends AdResponseCallback {
    /**
     * The ad loader instance linked to this callback
     */
    final AdLoader loader;

    /**
     * Constructor
     *
     * @param loader the ad loader whose pending call is cleared on completion
     * @param context the context used to fetch the ad
     * @param listener the listener that will be notified of ad fetch success/failure
     * @param deadline the deadline for providing the ad
     * @param tracker the {@link AdCallReporter} instance
     */
    SyncAdResponseCallback(AdLoader loader, Context context, AdView.AdResponseListener listener, long deadline, AdCallReporter tracker) {
        super(context, listener, deadline, tracker);
        this.loader = loader;
    }

    /**
     * Executed if the request could not be executed due to cancellation, a connectivity problem or timeout.
     *
     * @param call the called request
     * @param e failure exception
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // Holding the loader's monitor serializes this with AdTimeoutTask.run, AdLoader.cancel and
        // AdLoader.loadAd. Listener callbacks therefore run with that lock held.
        synchronized(this.loader) {
            super.onFailure(call, e);
            // Cleared after super returns, unless a newer loadAd replaced it. A later AdTimeoutTask
            // for this call then finds it no longer current and drops.
            if (this.loader.call == call) {
                this.loader.call = null;
            }
        }
    }

    /**
     * Executed if the ad server has returned a response.
     *
     * @param call the called request
     * @param response the server's response
     */
    @Override
    public void onResponse(Call call, Response response) {
        synchronized(this.loader) {
            super.onResponse(call, response);
            // Same clearing as in onFailure, inside the same lock.
            if (this.loader.call == call) {
                this.loader.call = null;
            }
        }
    }
}
