package app.net.errors;

/**
 * Checked exception declared by ResponseParser.parse; it holds a message only.
 */
public class RequestFailedException extends Exception {

    public RequestFailedException(String detailMessage) {
        super(detailMessage);
    }
}
