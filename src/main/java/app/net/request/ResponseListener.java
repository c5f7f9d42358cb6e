/*
 * Callback that takes only the ApiRequest, called from ResponseHandler.notifyResponse.
 */
package app.net.request;

public interface ResponseListener {
    void onResponse(ApiRequest request);
}
