package app.ads.sdk.core.error;

/**
 * The base class from which all of the SDK's checked exceptions extend.
 */
public class SdkException extends Exception {
    /**
     * Leaves both the message and the cause null.
     */
    public SdkException() {
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(String message) {
        super(message);
    }
}
