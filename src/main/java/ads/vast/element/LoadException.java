/*
 * Checked exception for load failures, built from a message with or without a cause.
 */
package ads.vast.element;

@SuppressWarnings("serial")
public class LoadException extends Exception {

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }

    public LoadException(String message) {
        super(message);
    }
}
