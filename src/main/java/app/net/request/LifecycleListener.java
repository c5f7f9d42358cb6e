/*
 * Callback pair that ResponseHandler calls when an ApiRequest starts and finishes.
 */
package app.net.request;

public interface LifecycleListener {
    void onStart(ApiRequest request);
    void onFinish(ApiRequest request);
}
