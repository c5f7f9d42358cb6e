/*
 * Checked SdkException subclass, built from a message with no cause.
 */
package app.ads.sdk.core.error;

public class NetworkException extends SdkException {
    public NetworkException(String message) {
        super(message);
    }
}
