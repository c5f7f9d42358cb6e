package app.net.request;

import app.net.errors.RequestFailedException;

import java.io.IOException;

/**
 * Fetches the data at a url and wraps it in a {@link Response}.
 * @param <T> Expected response type
 */
public interface Fetcher<T> {

    /**
     * Returns a raw Response, so callers cast getData to T themselves.
     */
    Response fetch(String url, Class<T> responseType) throws RequestFailedException, IOException;
}
