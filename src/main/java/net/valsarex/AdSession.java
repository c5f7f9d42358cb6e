package net.valsarex;

import com.ixridor.sdk.controllers.Ga;
import com.ixridor.sdk.controllers.c_2;
import com.ixridor.sdk.entities.e_2;
import com.ixridor.sdk.network.entities.f_2;
import com.ixridor.sdk.network.entities.n;

import mraid.listeners.ListenerProvider;
import app.adserver.request.RequestBuilder;
import app.net.request.ErrorListener;
import app.net.request.ResponseCallback;
import app.net.request.ResponseError;
import app.network.util.AdLog;
import net.rentarex.XmlAdRequest;

import java.io.Serializable;

public class AdSession extends e_2 implements Serializable, Ga.a_2 {

    protected String responseData;
    protected n ad;

    /**
     * Transient fields are null after deserialization; createRequest rebuilds the listeners and
     * the response listener rebuilds the controller.
     */
    protected transient ExpiryCallback callback;
    protected transient c_2.a_2 controllerListener;
    protected transient ListenerProvider request;
    protected transient Ga controller;

    transient ResponseCallback networkListener;
    transient ErrorListener resultObserver;
    protected long remainingTime = 0, expireTime, delaySeconds = -1;

    public interface ExpiryCallback {
        void onExpired();
    }

    public AdSession() {
        networkListener = createNetworkListener();
        resultObserver = createObserver();
        controller = createController();
    }

    private void notifyChanged(ResponseError data) {
        setChanged();
        notifyObservers(data);
    }

    private ErrorListener createObserver() {
        return new SessionErrorListener(this);
    }

    private ResponseCallback createNetworkListener() {
        return new SessionResponseListener(this);
    }

    final Ga createController() {
        Ga loader = new Ga();
        loader.a(this);
        return loader;
    }

    @Override
    public e_2.a_2 d() {
        return super.d();
    }

    @Override
    protected void e() {}

    @Override
    protected void f() {
        // Keeps the time left until expireTime, measured against b().
        remainingTime = expireTime - b();
        if (controller != null) {
            controller.a();
        }
    }

    @Override
    protected void g() {

        // For example, 250 left before expireTime still schedules after 1000, and an overdue
        // expireTime does too.
        long delay = expireTime - b();
        // Never reschedule sooner than one second.
        a(createRequest(), delay > 1000L ? delay : 1000L);
    }

    @Override
    protected void h() {
        a(createRequest(), 0L);
    }

    @Override
    protected void i() {
        reset();
        if (controller != null) {
            controller.b();
        }
    }

    protected XmlAdRequest createRequest() {

        if (networkListener == null) {
            networkListener = createNetworkListener();
        }
        if (resultObserver == null) {
            resultObserver = createObserver();
        }

        final XmlAdRequest apiRequest = new XmlAdRequest(getRequestUrl());
        apiRequest.setResponseListener(networkListener);
        apiRequest.setErrorListener(resultObserver);

        return apiRequest;
    }

    /**
     * Returns null with no request, no secondary listener, or an IllegalArgumentException while
     * reading it.
     */
    String getRequestUrl() {

        if (request == null) {
            return null;
        }

        try {

            if (request.getSecondaryListener() == null) {
                return null;
            }

            return request.getSecondaryListener().getUrl();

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

        // A delay of 0 calls a() at once and schedules no request.
        if (delaySeconds == 0) {
            a();
            return;
        }

        // No delay received from the server: poll again after 30 seconds.
        if (delaySeconds == -1) {
            delay = 30L;
        }

        if (delay == 0 && b > 0) {
            a();
            return;
        }

        // Seconds become milliseconds relative to b(): 45 gives expireTime = b() + 45000 and a
        // request 45000 later.
        expireTime = b() + (delay * 1000);
        a(createRequest(), expireTime - b());
    }

    @Override
    protected XmlAdRequest a(XmlAdRequest apiRequest) {

        if (request != null) {
            try {
                // An IllegalArgumentException from the builder makes this return null, as does a
                // missing request.
                final RequestBuilder builder = request.getPrimaryListener();

                final String parameters = builder.serialize();

                AdLog.logWarnWithCaller("Request params: " + parameters);

                // Read back in SessionResponseListener, where a set flag calls
                // AdRegistry.initialize().
                apiRequest.setForceFallback(builder.isPercentageAdded());
                apiRequest.setParams(parameters);

                return apiRequest;

            } catch (IllegalArgumentException e) {

                AdLog.logError(e.getMessage());
            }

            return null;
        }

        return null;
    }

    public void setRequest(ListenerProvider request) {
        this.request = request;
    }

    void handleResult(ResponseError error, f_2 failedType) {
        // If VAST ad failed to initialize.
        if (failedType == f_2.VIDEO) {
            // Only in this case are error notification and scheduleNext skipped; otherwise the
            // error goes to observers and polling continues.
            if (controllerListener != null &&
                    controllerListener.o() != -1 &&
                    !controllerListener.s()) {

                // Force to display next ad.

                invokeCallback();
                a(createRequest(), 0L);

                return;
            }
        }

        if (error != null) {
            notifyChanged(error);
        }

        scheduleNext();
    }

    public void setControllerListener(c_2.a_2 controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void setCallback(ExpiryCallback callback) {
        this.callback = callback;
    }


    @Override
    public void a(ResponseError data) {
        notifyChanged(data);
    }
}
