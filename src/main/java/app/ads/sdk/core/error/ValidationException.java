/*
 * Checked SdkException subclass; its constructor passes the message to SdkException.
 */
package app.ads.sdk.core.error;

public class ValidationException extends SdkException {
    public ValidationException(String message) {
        super(message);
    }
}
