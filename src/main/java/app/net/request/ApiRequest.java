package app.net.request;

import android.os.AsyncTask;

import app.net.errors.RequestFailedException;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

/**
 * Sends one HTTP request in the background and hands its {@link Response} to the listeners on
 * the main thread: the error listener when the response carries an error, the success listener
 * otherwise. The url is getBaseUrl() + url + getUrlSuffix().
 * @param <T> Expected response type
 */
public class ApiRequest<T> extends AsyncTask<Void, ResponseError, Response<T>> {

    private final Request request;
    private final Class<T> requestType;
    private final ResponseHandler<T> responseHandler = new ResponseHandler<>();
    private Fetcher<T> fetcher;
    private String params;
    protected String body;

    public ApiRequest(Request.HttpMethod method, String url, Class<T> requestType) {
        this.request = new Request(method, getBaseUrl() + url + getUrlSuffix());
        this.requestType = requestType;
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

    public Class<T> getRequestType() {
        return requestType;
    }

    /**
     * Raw request body; when set it replaces the request's form parameters.
     */
    public void setParams(String params) {
        this.params = params;
    }

    public void setFetcher(Fetcher<T> fetcher) {
        this.fetcher = fetcher;
    }

    public void setSuccessListener(ResponseCallback<T> listener) {
        responseHandler.setSuccessListener(listener);
    }

    public void setErrorListener(ErrorListener listener) {
        responseHandler.setErrorListener(listener);
    }

    protected void prepareRequest(HttpRequest request) {
    }

    @Override
    protected void onPreExecute() {
        responseHandler.notifyStart(this);
    }

    @Override
    protected Response<T> doInBackground(Void... nothing) {
        CloseableHttpClient client = HttpClientBuilder.create().useSystemProperties().build();
        try {
            HttpUriRequest httpRequest = buildHttpRequest();
            prepareRequest(httpRequest);
            return handleResponse(client.execute(httpRequest));
        } catch (IOException | RuntimeException e) {
            return buildError(ResponseError.ErrorType.NETWORK, 0, "Network error. " + e.getMessage());
        } finally {
            try {
                client.close();
            } catch (IOException ignore) {
            }
        }
    }

    private HttpUriRequest buildHttpRequest() throws IOException {
        HttpUriRequest httpRequest;
        switch (request.getMethod()) {
            case POST:
                httpRequest = new HttpPost(request.getUrl());
                break;
            case PUT:
                httpRequest = new HttpPut(request.getUrl());
                break;
            case DELETE:
                httpRequest = new HttpDelete(request.getUrl());
                break;
            default:
                httpRequest = new HttpGet(request.getUrl());
                break;
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            httpRequest.setHeader(header.getKey(), header.getValue());
        }
        if (httpRequest instanceof HttpEntityEnclosingRequest) {
            ((HttpEntityEnclosingRequest) httpRequest).setEntity(params != null
                    ? new StringEntity(params, "UTF-8") : new UrlEncodedFormEntity(request.getParams(), "UTF-8"));
        }
        return httpRequest;
    }

    @Override
    protected void onProgressUpdate(ResponseError... errors) {
        responseHandler.notifyProgress(this, errors[0]);
    }

    @Override
    protected void onPostExecute(Response<T> response) {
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
     * Reads the body of a 200 response and parses it with the fetcher.
     */
    protected Response<T> parseResponse(HttpResponse response) {
        int statusCode = response.getStatusLine().getStatusCode();
        body = readResponseBody(response);
        if (statusCode != HttpStatus.SC_OK) {
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Error loading (" + request.getUrl() + "): " + body);
        }
        try {
            return parseEntity();
        } catch (RequestFailedException e) {
            return buildError(ResponseError.ErrorType.SERVER, statusCode, e.getMessage());
        }
    }

    protected Response<T> parseEntity() throws RequestFailedException {
        if (fetcher == null) {
            throw new RequestFailedException("No parser for " + requestType.getName());
        }
        try {
            return fetcher.fetch(body, requestType);
        } catch (IOException e) {
            throw new RequestFailedException(e.getMessage());
        }
    }

    protected StringBuilder readBody(HttpResponse response) {
        StringBuilder result = new StringBuilder();
        try {
            if (response.getEntity() != null) {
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
