/*
 * Checked SdkException subclass whose only constructor takes a message.
 */
package app.ads.sdk.core.error;

public class ConfigException extends SdkException {
    public ConfigException(String message) {
        super(message);
    }
}
