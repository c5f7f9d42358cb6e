/*
 * Applies a successful ad response to the owning AdSession. It resets the session and stores the
 * refresh interval, banner size and tracking URL from an AdResponse, then notifies observers and
 * schedules the next request. A VAST document that has a wrapper is handed to the session's
 * wrapper loader instead. A response without data goes to handleResult with its ad type.
 */
package net.valsarex;

import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.AdResponse;
import com.ixridor.sdk.network.entities.AdType;

import app.ads.AdRegistry;
import app.ad.request.ContractRequest;
import app.net.request.ApiRequest;
import app.net.request.AdTypeResponse;
import app.net.request.Response;
import app.net.request.ResponseCallback;

class SessionResponseListener implements ResponseCallback {

    final AdSession owner;

    SessionResponseListener(AdSession session) {
        owner = session;
    }

    @Override
    public void onResponse(ApiRequest request, Response answer) {

        // Callers must deliver an AdTypeResponse here; any other type fails the cast.
        final AdTypeResponse result = (AdTypeResponse) answer;
        final AdType adType = result.getAdType();

        // reset sets delaySeconds to -1, so a response without an ad makes scheduleNext poll again
        // after 30 seconds.
        owner.reset();
        if (owner.paramsProvider == null) {
            return;
        }

        if (((ContractRequest) request).isConfigPropertiesSent()) {

            AdRegistry.markConfigPropertiesSent();
        }

        if (result.getData() != null) {
            if (result.getData() instanceof AdResponse) {
                final AdResponse response = (AdResponse) result.getData();

                if (response.getAd() != null) {
                    // Seconds; 0 makes scheduleNext freeze the session, while 45 schedules the
                    // next request 45000 ms later.
                    owner.delaySeconds = response.getAd().getRefreshInterval();
                    owner.ad = response.getAd().getBannerSize();
                }

                owner.responseData = AdResponse.getTrackingUrl(response);

            } else if (result.getData() instanceof VastDocument) {

                final VastDocument document = (VastDocument) result.getData();
                // wrapperLoader is transient and may be null after deserialization.
                if (owner.wrapperLoader == null) {
                    owner.wrapperLoader = owner.createWrapperLoader();
                }
                if (owner.wrapperLoader.hasWrapper(document)) {
                    owner.wrapperLoader.handleDocument(document, true);
                    // The loader reports back through AdSession.onLoaded, which then does the
                    // notifying and scheduling.
                    return;
                }
            }

            owner.notifyChanged(result.getData());
            owner.scheduleNext();

            return;

        }

        owner.handleResult(null, adType);
    }
}
