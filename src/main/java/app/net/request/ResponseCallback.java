/*
 * Generic callback whose Response carries the same type T as the callback itself.
 */
package app.net.request;

/**
 * Receives the request together with its successful response.
 */
public interface ResponseCallback<T> {
    void onResponse(ApiRequest request, Response<T> response);
}
