package app.net.request;

/**
 * Response wrapper that carries the result of a typed request.
 * @param <ResponseType> Expected type for the response
 */
public class Response <ResponseType> {
    /**
     * Each constructor sets only one of data or error, and the other stays null.
     */
    protected ResponseType data;
    protected ResponseError error;

    public Response(ResponseType data) {
        this.data = data;
    }

    public ResponseType getData() {
        return data;
    }

    public ResponseError getError() {
        return error;
    }

    public Response(ResponseError error) {
        this.error = error;
    }
}
