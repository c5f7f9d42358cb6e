package net.valsarex;

import com.ixridor.sdk.controllers.BaseController;
import com.ixridor.sdk.controllers.VastWrapperLoader;
import com.ixridor.sdk.entities.BaseService;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.AdType;
import com.ixridor.sdk.network.entities.BannerSize;

import mraid.listeners.RequestParamsProvider;
import app.adserver.request.RequestBuilder;
import app.net.request.ErrorListener;
import app.net.request.ResponseCallback;
import app.net.request.ResponseError;
import app.network.util.AdLog;
import net.rentarex.XmlAdRequest;

import java.io.Serializable;

public class AdSession extends BaseService implements Serializable, VastWrapperLoader.ResultListener {

    protected String responseData;
    protected BannerSize ad;

    /**
     * Transient fields are null after deserialization; createRequest rebuilds the listeners and
     * the response listener rebuilds the wrapper loader.
     */
    protected transient ExpiryCallback callback;
    protected transient BaseController.ParameterListener parameterListener;
    protected transient RequestParamsProvider paramsProvider;
    protected transient VastWrapperLoader wrapperLoader;

    transient ResponseCallback responseListener;
    transient ErrorListener errorListener;
    protected long remainingTime = 0, expireTime, delaySeconds = -1;

    public interface ExpiryCallback {
        void onExpired();
    }

    public AdSession() {
        responseListener = createResponseListener();
        errorListener = createErrorListener();
        wrapperLoader = createWrapperLoader();
    }

    private void notifyChanged(ResponseError data) {
        setChanged();
        notifyObservers(data);
    }

    private ErrorListener createErrorListener() {
        return new SessionErrorListener(this);
    }

    private ResponseCallback createResponseListener() {
        return new SessionResponseListener(this);
    }

    final VastWrapperLoader createWrapperLoader() {
        VastWrapperLoader loader = new VastWrapperLoader();
        loader.setListener(this);
        return loader;
    }

    @Override
    public ServiceState getState() {
        return super.getState();
    }

    @Override
    protected void onFreeze() {}

    @Override
    protected void onPause() {
        // Keeps the time left until expireTime, measured against now().
        remainingTime = expireTime - now();
        if (wrapperLoader != null) {
            wrapperLoader.cancelTask();
        }
    }

    @Override
    protected void onResume() {

        // For example, 250 left before expireTime still schedules after 1000, and an overdue
        // expireTime does too.
        long delay = expireTime - now();
        // Never reschedule sooner than one second.
        scheduleRequest(createRequest(), delay > 1000L ? delay : 1000L);
    }

    @Override
    protected void onStart() {
        scheduleRequest(createRequest(), 0L);
    }

    @Override
    protected void onStop() {
        reset();
        if (wrapperLoader != null) {
            wrapperLoader.cancelLoad();
        }
    }

    protected XmlAdRequest createRequest() {

        if (responseListener == null) {
            responseListener = createResponseListener();
        }
        if (errorListener == null) {
            errorListener = createErrorListener();
        }

        final XmlAdRequest apiRequest = new XmlAdRequest(getRequestPath());
        apiRequest.setSuccessListener(responseListener);
        apiRequest.setErrorListener(errorListener);

        return apiRequest;
    }

    /**
     * Returns null with no params provider, no query params, or an IllegalArgumentException while
     * reading it.
     */
    String getRequestPath() {

        if (paramsProvider == null) {
            return null;
        }

        try {

            if (paramsProvider.getQueryParams() == null) {
                return null;
            }

            return paramsProvider.getQueryParams().serialize();

        } catch (IllegalArgumentException e) {

            AdLog.logError(e.getMessage());
        }

        return null;
    }

    void invokeCallback() {
        if (callback != null) {
            callback.onExpired();
        }
    }

    protected void reset() {
        // -1 marks that the server sent no delay, so scheduleNext falls back to 30 seconds.
        delaySeconds = -1;
        responseData = null;
    }

    protected void scheduleNext() {

        long delay = delaySeconds > -1 ? delaySeconds : 0;

        // A delay of 0 calls freeze() at once and schedules no request.
        if (delaySeconds == 0) {
            freeze();
            return;
        }

        // No delay received from the server: poll again after 30 seconds.
        if (delaySeconds == -1) {
            delay = 30L;
        }

        if (delay == 0 && requestCount > 0) {
            freeze();
            return;
        }

        // Seconds become milliseconds relative to now(): 45 gives expireTime = now() + 45000 and a
        // request 45000 later.
        expireTime = now() + (delay * 1000);
        scheduleRequest(createRequest(), expireTime - now());
    }

    @Override
    protected XmlAdRequest processRequest(XmlAdRequest apiRequest) {

        if (paramsProvider != null) {
            try {
                // An IllegalArgumentException from the builder makes this return null, as does a
                // missing params provider.
                final RequestBuilder builder = paramsProvider.getBodyParams();

                final String parameters = builder.serialize();

                AdLog.logWarnWithCaller("Request params: " + parameters);

                // Read back in SessionResponseListener, where a set flag calls
                // AdRegistry.markConfigPropertiesSent().
                apiRequest.setConfigPropertiesSent(builder.hasConfigProperties());
                apiRequest.setParams(parameters);

                return apiRequest;

            } catch (IllegalArgumentException e) {

                AdLog.logError(e.getMessage());
            }

            return null;
        }

        return null;
    }

    public void setParamsProvider(RequestParamsProvider paramsProvider) {
        this.paramsProvider = paramsProvider;
    }

    void handleResult(ResponseError error, AdType failedType) {
        // If VAST ad failed to initialize.
        if (failedType == AdType.VIDEO) {
            // Only in this case are error notification and scheduleNext skipped; otherwise the
            // error goes to observers and polling continues.
            if (parameterListener != null &&
                    parameterListener.getFallbackMasterTagId() != -1 &&
                    !parameterListener.isFallbackMasterTagUsed()) {

                // Force to display next ad.

                invokeCallback();
                scheduleRequest(createRequest(), 0L);

                return;
            }
        }

        if (error != null) {
            notifyChanged(error);
        }

        scheduleNext();
    }

    public void setParameterListener(BaseController.ParameterListener parameterListener) {
        this.parameterListener = parameterListener;
    }

    public void setCallback(ExpiryCallback callback) {
        this.callback = callback;
    }


    /**
     * A wrapper chain that ended in an inline ad is delivered like a direct answer.
     */
    @Override
    public void onLoaded(VastDocument document) {
        notifyChanged(document);
        scheduleNext();
    }

    @Override
    public void onError(ResponseError data) {
        notifyChanged(data);
    }
}
