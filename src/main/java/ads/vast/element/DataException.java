/*
 * Checked exception for data errors that may carry an AdNode.ErrorSeverity; only the
 * three-argument constructor sets it, so getErrorInfo returns null when either other constructor
 * was used.
 */
package ads.vast.element;

@SuppressWarnings("serial")
public class DataException extends Exception {

    AdNode.ErrorSeverity errorInfo = null;

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdNode.ErrorSeverity getErrorInfo() {
        return errorInfo;
    }

    public DataException(Throwable cause) {
        super(cause);
    }

    public DataException(String message, Throwable cause, AdNode.ErrorSeverity errorInfo) {
        this(message, cause);
        this.errorInfo = errorInfo;
    }
}
