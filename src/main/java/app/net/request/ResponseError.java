/*
 * Holds the error category, numeric code and message of a failed response, and only the
 * constructor sets them.
 */
package app.net.request;

import android.text.TextUtils;

public class ResponseError {
    private ErrorType type;

    public String getMessage() {
        return message;
    }

    /**
     * Returns the error message, never null.
     * @return Error message or empty string.
     */
    public String getSafeMessage() {
        // TextUtils.isEmpty treats null and a zero-length message alike, so both become the empty
        // string.
        return !TextUtils.isEmpty(message) ? message : "";
    }

    private String message;
    private int code;

    public enum ErrorType {
        NETWORK, AUTH, SERVER, USER
    }

    public ResponseError(ErrorType type, int code, String message) {
        this.type = type;
        this.message = message;
        this.code = code;
    }

    public ErrorType getType() {
        return type;
    }
}
