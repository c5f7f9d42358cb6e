/*
 * Checked exception that carries only a detail message for Exception.
 */
package app.net.errors;

public class InvalidResponseException extends Exception {

    public InvalidResponseException(String detailMessage) {
        super(detailMessage);
    }
}
