/*
 * Callback that receives the failed ApiRequest together with its ResponseError.
 */
package app.net.request;

public interface ErrorListener {
    void onError(ApiRequest request, ResponseError error);
}
