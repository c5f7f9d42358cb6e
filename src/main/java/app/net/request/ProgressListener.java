/*
 * Callback interface that is given an ApiRequest and a ResponseError for that request.
 */
package app.net.request;

public interface ProgressListener {
    void onProgress(ApiRequest request, ResponseError error);
}
