package app.ads.sdk.core.error;

import app.ads.log.nodes.MediaLogNode;

public class AdException extends SdkException {
    public enum ErrorType{
        ERROR, TIMEOUT
    };

    /**
     * The error type is fixed at construction; only the response can be attached or replaced
     * later.
     */
    private final ErrorType errorType;
    private MediaLogNode response;

    /**
     * With no arguments, the error type defaults to ERROR and the response stays null.
     */
    public AdException() {
        errorType = ErrorType.ERROR;
    }
    public ErrorType getErrorType(){ return errorType; };
    public MediaLogNode getResponse(){ return response; }
    public void setResponse(MediaLogNode response){ this.response = response; }

    public AdException(String cause, Throwable cause2, ErrorType errorType, MediaLogNode response) {
        super(cause, cause2);
        this.errorType = errorType;
        this.response = response;
    }

    /**
     * The response stays null here until setResponse is called.
     */
    public AdException(String cause, Throwable cause2, ErrorType type) {
        super(cause, cause2);
        this.errorType = type;
    }

    public AdException(String cause, Throwable cause2) {
        super(cause, cause2);
        this.errorType = ErrorType.ERROR;
    }

    public AdException(String cause) {
        super(cause);
        this.errorType = ErrorType.ERROR;
    }
}
