/*
 * Checked SdkException subclass carrying just a message, with no cause.
 */
package app.ads.sdk.core.error;

public class ParseException extends SdkException {
    public ParseException(String message) {
        super(message);
    }
}
