/*
 * Runs in AsyncTask order. onPreExecute signals the start. doInBackground builds an HttpCore
 * request that prepareRequest may edit, sends it, and wraps the reply. onPostExecute dispatches
 * the result and then signals the finish. handleResponse, parseResponse and parseEntity form an
 * overridable chain that shares the read text through the body field. IO failures, non-200
 * statuses and parser failures do not throw; each becomes a Response holding a NETWORK or SERVER
 * ResponseError.
 */
package app.net.request;

import android.os.AsyncTask;

import app.net.errors.RequestFailedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/**
 * Sends one HTTP request in the background and hands its {@link Response} to the listeners on
 * the main thread: the error listener when the response carries an error, the success listener
 * otherwise. The url is getBaseUrl() + url + getUrlSuffix(). Subclasses see the request and the
 * answer as Apache HttpCore messages; they travel over HttpURLConnection, since the platform's
 * own org.apache.http classes do not match those of Apache HttpClient.
 * @param <T> Expected response type
 */
public class ApiRequest<T> extends AsyncTask<Void, Void, Response<T>> {

    private final Request request;
    private final Class<T> responseType;
    private final ResponseHandler<T> responseHandler = new ResponseHandler<>();
    private ResponseParser<T> parser;
    private String params;
    /**
     * The raw text of the response, which parseResponse sets before parseEntity reads it.
     */
    protected String body;

    public ApiRequest(Request.HttpMethod method, String url, Class<T> responseType) {
        // getBaseUrl and getUrlSuffix run during construction, before a subclass's own fields are
        // initialised, so overrides must not depend on those fields. The URL stays fixed from then
        // on.
        this.request = new Request(method, getBaseUrl() + url + getUrlSuffix());
        this.responseType = responseType;
    }

    protected String getBaseUrl() {
        return "";
    }

    protected String getUrlSuffix() {
        return "";
    }

    public Request getRequest() {
        return request;
    }

    public Class<T> getResponseType() {
        return responseType;
    }

    /**
     * Raw request body; when set it replaces the request's form parameters.
     */
    public void setParams(String params) {
        this.params = params;
    }

    public void setParser(ResponseParser<T> parser) {
        this.parser = parser;
    }

    public void setSuccessListener(ResponseCallback<T> listener) {
        responseHandler.setSuccessListener(listener);
    }

    public void setErrorListener(ErrorListener listener) {
        responseHandler.setErrorListener(listener);
    }

    /**
     * Runs in the background after the stored headers are copied and before they reach the
     * connection; the headers and user agent parameter it sets are sent.
     */
    protected void prepareRequest(HttpRequest request) {
    }

    @Override
    protected void onPreExecute() {
        responseHandler.notifyStart(this);
    }

    @Override
    protected Response<T> doInBackground(Void... nothing) {
        HttpURLConnection connection = null;
        try {
            // Headers are copied into the HttpCore request first, so prepareRequest sees them and
            // can change them.
            HttpRequest httpRequest = new BasicHttpRequest(request.getMethod().name(), request.getUrl());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                httpRequest.setHeader(header.getKey(), header.getValue());
            }
            prepareRequest(httpRequest);

            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod(request.getMethod().name());
            for (Header header : httpRequest.getAllHeaders()) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            // HttpCore keeps the user agent as a parameter rather than a header, so it has to be
            // copied separately.
            Object userAgent = httpRequest.getParams().getParameter(CoreProtocolPNames.USER_AGENT);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent.toString());
            }
            // Every method other than GET writes a body, which is empty when there are no form
            // parameters.
            if (request.getMethod() != Request.HttpMethod.GET) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    // When a raw params string is set, it is sent instead of the form-encoded
                    // request parameters.
                    out.write((params != null ? params : formBody()).getBytes("UTF-8"));
                }
            }

            int statusCode = connection.getResponseCode();
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, statusCode, connection.getResponseMessage());
            // Statuses of 400 and up read the error stream, which can be null. In that case the
            // response has no entity and the body reads as empty.
            InputStream in = statusCode < HttpStatus.SC_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                response.setEntity(new InputStreamEntity(in));
            }
            // handleResponse runs before the finally block disconnects, so the body must be read
            // inside it; after disconnect the stream may no longer be readable.
            return handleResponse(response);
        } catch (IOException e) {
            // Only IOException becomes a NETWORK error, with code 0 since no status was received;
            // other exceptions leave the task.
            return buildError(ResponseError.ErrorType.NETWORK, 0, "Network error. " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String formBody() throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : request.getParams()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // URLEncoder form-encodes, so the name "a b" and the value "x&y" give "a+b=x%26y".
            // Pairs are joined with '&'.
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    @Override
    protected void onPostExecute(Response<T> response) {
        // A null response goes to the success listener, and finish is notified in both cases.
        if (response != null && response.getError() != null) {
            responseHandler.notifyError(this, response.getError());
        } else {
            responseHandler.notifySuccess(this, response);
        }
        responseHandler.notifyFinish(this);
    }

    protected Response<T> handleResponse(HttpResponse response) {
        return parseResponse(response);
    }

    /**
     * Reads the body of a 200 response and parses it with the parser.
     */
    protected Response<T> parseResponse(HttpResponse response) {
        int statusCode = response.getStatusLine().getStatusCode();
        body = readResponseBody(response);
        // Only 200 counts as success; a 201 or 204 is reported as a SERVER error with its code and
        // the body text.
        if (statusCode != HttpStatus.SC_OK) {
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Error loading (" + request.getUrl() + "): " + body);
        }
        try {
            // A parse failure is reported as a SERVER error that keeps code 200.
            return parseEntity();
        } catch (RequestFailedException e) {
            return buildError(ResponseError.ErrorType.SERVER, statusCode, e.getMessage());
        }
    }

    protected Response<T> parseEntity() throws RequestFailedException {
        // Without a parser, a request always ends as a SERVER error.
        if (parser == null) {
            throw new RequestFailedException("No parser for " + responseType.getName());
        }
        try {
            return parser.parse(body, responseType);
        } catch (IOException e) {
            throw new RequestFailedException(e.getMessage());
        }
    }

    protected StringBuilder readBody(HttpResponse response) {
        StringBuilder result = new StringBuilder();
        try {
            // EntityUtils refuses a null entity, so a response without one yields an empty body.
            if (response.getEntity() != null) {
                // An InputStreamEntity carries no charset, so UTF-8 is always used.
                result.append(EntityUtils.toString(response.getEntity(), "UTF-8"));
            }
        } catch (IOException ignore) {
        }
        return result;
    }

    protected String readResponseBody(HttpResponse response) {
        return readBody(response).toString();
    }

    protected Response<T> buildError(ResponseError.ErrorType type, int code, String message) {
        return new Response<T>(new ResponseError(type, code, message));
    }
}
