/*
 * Builds an Open Measurement session for one view from the bridge's partner and records it in the
 * bridge's sessions, keyed by that view. The outcome is reported to an optional listener. A
 * creation failure signalled by IllegalArgumentException is logged and passed to the listener's
 * onError. On both paths the runnable's own monitor is notified at the end, so a thread waiting on
 * this object is released after success or failure.
 */
package ads.omsdk.bridge;

import android.view.View;
import android.webkit.WebView;

import ad.log.Logger;
import ad.model.LogEventListener;
import ads.vast.element.Verification;
import analytics.nodes.OpenMeasurementNode;

import java.util.List;

/**
 * Creates the session for a view, then wakes up the thread waiting for it.
 */
class StartSessionRunnable implements Runnable
{
    final OmidBridgeImpl         bridge;
    final List<Verification>     verifications;
    final View                   adView;
    /**
     * Selects native video events and the VIDEO type for non-WebView views.
     */
    final boolean                hasEvents;
    final boolean                impressionByJavascript;
    final LogEventListener listener;

    StartSessionRunnable(
        final OmidBridgeImpl         bridge,
        final List<Verification>     verifications,
        final View                   adView,
        final boolean                hasEvents,
        final boolean                impressionByJavascript,
        final LogEventListener listener)
    {
        this.bridge           = bridge;
        this.verifications    = verifications;
        this.adView           = adView;
        this.hasEvents        = hasEvents;
        this.impressionByJavascript = impressionByJavascript;
        this.listener         = listener;
    }

    @Override
    public void run()
    {
        Verification verification = null;
        // A null or empty list leaves verification null. In that case the listener gets no log
        // call, and any error is reported with a null vendor and URL.
        if (verifications != null && verifications.size() > 0)
        {
            // one verification picked at random is reported to the listener
            int randomIndex = (int) (Math.random() * verifications.size());

            // Math.random() is always below 1. With 3 verifications, a draw of 0.7 gives 2.1,
            // which is truncated to index 2, so the index stays between 0 and size minus 1.
            verification = verifications.get(randomIndex);
        }

        try {

            OmidBridgeImpl.OmidAdSession adSession = this.bridge.new OmidAdSession(this.bridge.partner, adView, verifications, hasEvents, impressionByJavascript);

            this.bridge.sessions.put(adView, adSession);

            Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG, "Start session for Open Measurement SDK");

            if (listener != null && verification != null)
            {
                // Only the first resource URL of the chosen verification is reported.
                listener.onLog(
                        verification.getVendor(),
                        verification.getResources().get(0).getUrl(),
                        OpenMeasurementNode.ImplementationType.NATIVE
                );
            }

        } catch (IllegalArgumentException e) {

            Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG, "Can not start session for Open Measurement SDK : " + e.getMessage());

            if (listener != null)
            {
                // The hook is WEBVIEW only when the view is a WebView. Every other view, including
                // a null one, is reported as NATIVE.
                final OpenMeasurementNode.ImplementationType hook = (adView instanceof WebView) ? OpenMeasurementNode.ImplementationType.WEBVIEW : OpenMeasurementNode.ImplementationType.NATIVE;

                if (verification != null) {

                    listener.onError(
                            e,
                            verification.getVendor(),
                            verification.getResources().get(0).getUrl(),
                            hook
                    );

                } else {

                    listener.onError(e, null, null, hook);
                }
            }
        }
        // Reached after both success and the caught failure. Calling notify requires holding the
        // monitor, which synchronized(this) supplies.
        synchronized (this)
        {
            notify();
        }
    }
}
