/*
 * Checked SdkException subclass created from a single message string.
 */
package app.ads.sdk.core.error;

public class RequestException extends SdkException {
    public RequestException(String message) {
        super(message);
    }
}
