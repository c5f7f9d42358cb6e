/*
 * Requests an ad contract and reports the outcome to a RequestListener. loadAd reads the
 * serialized body and query strings from the params provider and builds an XmlAdRequest whose
 * success and error callbacks are the two handler objects held here. Those handlers call back into
 * this controller: errors go through notifyError, and VAST documents that contain a wrapper go to
 * the shared wrapperLoader. The wrapperLoader then reports its result through onLoaded or onError.
 * setParamsProvider must be called before loadAd, or loadAd reports an error and stops.
 */
package com.ixridor.sdk.controllers;

import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.BaseEntity;

import app.net.request.ErrorListener;
import app.net.request.ResponseCallback;
import app.net.request.ResponseError;
import app.network.util.AdLog;
import mraid.listeners.RequestParamsProvider;
import net.rentarex.XmlAdRequest;

/**
 * Loads the ad contract and reports through RequestListener. VAST wrapper results arrive through
 * onLoaded and onError.
 */
public class AdRequestController implements VastWrapperLoader.ResultListener {

    /**
     * Callback that receives the loaded entity or an error message; each notification path here
     * checks it for null first.
     */
    public interface RequestListener {
        public void onAdLoaded(BaseEntity ad);

        public void onAdError(String message);
    }

    RequestListener listener;
    protected transient RequestParamsProvider paramsProvider;
    private transient BaseController.ParameterListener parameterListener;
    /**
     * Both handlers keep a reference to this controller, so one pair serves every request this
     * controller creates.
     */
    private ResponseCallback<BaseEntity> responseHandler = new ContractResponseHandler(this);
    private ErrorListener errorHandler = new ContractErrorHandler(this);
    /**
     * Created in the constructor with this controller as its result listener;
     * ContractResponseHandler reads it directly to resolve wrapped VAST documents.
     */
    protected transient VastWrapperLoader wrapperLoader;

    public AdRequestController() {

        wrapperLoader = new VastWrapperLoader();
        wrapperLoader.setListener(this);
    }

    public void loadAd() {

        boolean configPropertiesSent = false;
        String params = null;
        String path = null;

        if (paramsProvider == null) {
            notifyError("Contract parameter provider is not hooked!");
            return;
        }

        try {
            // The config flag is read before serializing, so the request can report whether config
            // properties went out with this call.
            configPropertiesSent = paramsProvider.getBodyParams().hasConfigProperties();
            params = paramsProvider.getBodyParams().serialize();
            path = paramsProvider.getQueryParams().serialize();

        } catch (IllegalArgumentException e) {
            notifyError("Error getting request parameters. " + e.getMessage());
            return;
        } catch (NullPointerException npe) {
            notifyError("Error getting request parameters. ");
            return;
        }

        // The query params' string becomes the request's constructor argument, and the body
        // params' becomes its params.
        createRequest(params, path, configPropertiesSent).execute();
    }

    /**
     * Protected so that a subclass can supply a differently built request; the returned request is
     * not yet executed.
     */
    protected XmlAdRequest createRequest(String params, String path, boolean configPropertiesSent) {

        AdLog.logWarnWithCaller("Generated params: " + params);

        XmlAdRequest contractRequest = new XmlAdRequest(path);
        contractRequest.setParams(params);
        contractRequest.setConfigPropertiesSent(configPropertiesSent);

        contractRequest.setSuccessListener(responseHandler);
        contractRequest.setErrorListener(errorHandler);

        return contractRequest;
    }

    /**
     * The listener is optional, but the error is logged whether or not one is set.
     */
    void notifyError(String error) {
        if (listener != null) {
            listener.onAdError(error);
        }

        AdLog.logError(error);
    }

    public void setParamsProvider(RequestParamsProvider paramsProvider) {
        this.paramsProvider = paramsProvider;
    }

    public void setCallback(RequestListener listener) {
        this.listener = listener;
    }

    public void setParameterListener(BaseController.ParameterListener parameterListener) {
        this.parameterListener = parameterListener;
    }

    @Override
    public void onLoaded(VastDocument document) {
        if (listener != null) {
            listener.onAdLoaded(document);
        }
    }

    @Override
    public void onError(ResponseError error) {
        if (listener != null) {

            // A null error still produces a message, so the listener always receives a non-null
            // string.
            String errorMessage = error != null ? error.getMessage() : "Vast wrapper error";

            listener.onAdError(errorMessage);
        }
    }
}
