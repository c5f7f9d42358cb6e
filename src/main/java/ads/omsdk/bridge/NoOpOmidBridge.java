package ads.omsdk.bridge;

import android.content.Context;
import android.view.View;

import ad.model.LogEventListener;
import ads.vast.element.Verification;

import java.util.List;

/**
 * This implementation of {@link OmidBridge} does nothing: sessions are null and content is
 * returned unchanged.
 * It is used when Open Measurement SDK is not available at runtime.
 */
final class NoOpOmidBridge extends OmidBridge
{
    /**
     * Nothing to activate, so createAdSession keeps returning null.
     */
    @Override
    public void activate(Context context, String partnerVersion)
    {

    }

    @Override
    public String injectScript(final String content)
    {
        // Returned unchanged so the ad can still render without measurement.
        return content;
    }

    @Override
    public AdSessionEvents getAdSession(final View adView)
    {
        return null;
    }

    @Override
    public AdSessionEvents createAdSession(
            final View adView,
            final List<Verification> verifications,
            final boolean hasEvents,
            final boolean impressionByJavascript,
            final LogEventListener callback)
    {
        // Null tells callers that no measurement session exists, so they must check for it.
        return null;
    }
}
