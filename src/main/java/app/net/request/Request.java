/*
 * Describes one HTTP call as a method, a URL, a header map and a list of name-value parameters,
 * and the getters return these mutable collections directly. The constructor sets a
 * form-urlencoded Content-type header for PUT, POST and DELETE, and leaves the headers empty for
 * GET.
 */
package app.net.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * HTTP request description: method, url, headers and parameters.
 */
public class Request {

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    private HttpMethod method;
    private String url;
    private Map<String, String> headers;
    private List<NameValuePair> params;

    public Request(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
        this.params = new ArrayList<NameValuePair>();
        this.headers = new HashMap<String, String>();

        // A later putContentType call replaces this default, because both write the same literal
        // Content-type key.
        switch (method) {
            case GET:
                break;
            case PUT:
                putContentType("application/x-www-form-urlencoded");
                break;
            case POST:
                putContentType("application/x-www-form-urlencoded");
                break;
            case DELETE:
                putContentType("application/x-www-form-urlencoded");
                break;
        }
    }

    public void putContentType(String type) {
        headers.put("Content-type", type);
    }

    public HttpMethod getMethod() {
        return method;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
