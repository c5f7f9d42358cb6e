package mraid.bridge;

import app.net.request.ErrorListener;
import app.net.request.Request;
import app.net.request.ResponseCallback;

import net.rentarex.TextLoadRequest;

/**
 * Starts network loads whose bodies are read as VAST documents through VastResponseParser.
 */
public class NetworkRequests {

    /**
     * @param url       the source of the vast document
     * @param callback  result callback
     * @param errorListener error handler
     */
    public static TextLoadRequest startRequest(String url,
                                                 ResponseCallback callback,
                                                 ErrorListener errorListener
    ) {
        // Always a GET request.
        TextLoadRequest request = new TextLoadRequest(Request.HttpMethod.GET, url);
        request.setParser(new VastResponseParser());
        request.setSuccessListener(callback);
        request.setErrorListener(errorListener);
        // The request starts here, so the callback and error listener are set before it runs. The
        // returned request lets the caller keep a handle to it.
        request.execute();// execute the request.
        return request;
    }
}
