package app.net.request;

import app.net.errors.RequestFailedException;

import java.io.IOException;

/**
 * Parses a response body and wraps it in a {@link Response}.
 * @param <T> Expected response type
 */
public interface ResponseParser<T> {

    /**
     * Returns a raw Response, so callers cast getData to T themselves.
     */
    Response parse(String body, Class<T> responseType) throws RequestFailedException, IOException;
}
