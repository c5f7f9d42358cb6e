/*
 * Passes request events on to optional listeners, and each notify method checks its own listener
 * for null and drops the event when none is registered. The single lifecycle listener serves both
 * notifyStart and notifyFinish. The success callback receives the typed Response along with the
 * request, while the response listener gets only the request.
 */
package app.net.request;

/**
 * Forwards request callbacks to the registered listeners.
 */
public class ResponseHandler<T> {

    private ProgressListener progressListener;
    private ResponseListener responseListener;
    private ErrorListener errorListener;
    private LifecycleListener lifecycleListener;
    private ResponseCallback<T> successListener;

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * A new callback replaces any earlier one, because only one success listener is held at a
     * time.
     */
    public void setSuccessListener(ResponseCallback<T> listener) {
        this.successListener = listener;
    }

    public void notifySuccess(ApiRequest request, Response<T> response) {
        if (successListener != null) {
            successListener.onResponse(request, response);
        }
    }

    /**
     * The ResponseError argument reaches the progress listener unchanged.
     */
    public void notifyProgress(ApiRequest request, ResponseError error) {
        if (progressListener != null) {
            progressListener.onProgress(request, error);
        }
    }

    public void notifyFinish(ApiRequest request) {
        if (lifecycleListener != null) {
            lifecycleListener.onFinish(request);
        }
    }

    public void notifyError(ApiRequest request, ResponseError error) {
        if (errorListener != null) {
            errorListener.onError(request, error);
        }
    }

    public void notifyStart(ApiRequest request) {
        if (lifecycleListener != null) {
            lifecycleListener.onStart(request);
        }
    }

    public void notifyResponse(ApiRequest request) {
        if (responseListener != null) {
            responseListener.onResponse(request);
        }
    }
}
