/*
 * Checked SDK exception that records whether an ad failure was a plain error or a timeout, and can
 * carry a MediaLogNode for the response. The error type is fixed at construction and defaults to
 * ERROR; the response can be attached later through the setter.
 */
package app.ads.sdk.core.error;

import app.ads.log.nodes.MediaLogNode;

public class AdException extends SdkException {
    public enum ErrorType{
        ERROR, TIMEOUT
    };

    private final ErrorType errorType;
    /**
     * Not final, so it can be set after construction; it stays null unless the four-argument
     * constructor or setResponse supplies it.
     */
    private MediaLogNode response;

    public AdException() {
        errorType = ErrorType.ERROR;
    }
    public ErrorType getErrorType(){ return errorType; };
    public MediaLogNode getResponse(){ return response; }
    public void setResponse(MediaLogNode response){ this.response = response; }

    public AdException(String message, Throwable cause, ErrorType errorType, MediaLogNode response) {
        super(message, cause);
        this.errorType = errorType;
        this.response = response;
    }

    public AdException(String message, Throwable cause, ErrorType type) {
        super(message, cause);
        this.errorType = type;
    }

    public AdException(String message, Throwable cause) {
        super(message, cause);
        this.errorType = ErrorType.ERROR;
    }

    public AdException(String message) {
        super(message);
        this.errorType = ErrorType.ERROR;
    }
}
