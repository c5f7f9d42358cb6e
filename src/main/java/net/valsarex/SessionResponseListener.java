package net.valsarex;

import com.ixridor.sdk.network.entities.c_2;
import com.ixridor.sdk.network.entities.f_2;

import app.ads.AdRegistry;
import app.ad.request.ContractRequest;
import app.net.request.ApiRequest;
import app.net.request.FailedResponse;
import app.net.request.Response;
import app.net.request.ResponseCallback;

class SessionResponseListener implements ResponseCallback {

    final AdSession owner;

    SessionResponseListener(AdSession session) {
        owner = session;
    }

    @Override
    public void onResponse(ApiRequest request, Response answer) {

        // Callers must deliver a FailedResponse here; any other type fails the cast.
        final FailedResponse result = (FailedResponse) answer;
        final f_2 adType = result.getAdType();

        // Reset comes first so a dropped response leaves no stale delay or data.
        owner.reset();
        if (owner.request == null) {
            return;
        }

        if (((ContractRequest) request).isForceFallback()) {

            AdRegistry.initialize();
        }

        if (result.getData() != null) {
            if (result.getData() instanceof c_2) {
                final c_2 response = (c_2) result.getData();

                if (response.a() != null) {
                    owner.delaySeconds = response.a().b();
                    owner.ad = response.a().a();
                }

                owner.responseData = c_2.a(response);

            } else if (result.getData() instanceof com.ixridor.sdk.entities.a.f_2) {

                final com.ixridor.sdk.entities.a.f_2 document = (com.ixridor.sdk.entities.a.f_2) result.getData();
                // controller is transient and may be null after deserialization.
                if (owner.controller == null) {
                    owner.controller = owner.createController();
                }
                // An accepted document is handed to the controller and no next request is
                // scheduled.
                if (owner.controller.a(document)) {
                    owner.controller.a(document, true);
                    return;
                }
            }

            owner.a(result.getData());
            owner.scheduleNext();

            return;

        }

        // Without data only the ad type travels on, which lets a VIDEO failure retry at once.
        owner.handleResult(null, adType);
    }
}
