/*
 * Contract for a source of ad call parameters, split into a body builder and a query builder.
 */
package mraid.listeners;

import app.adserver.request.RequestBuilder;

/**
 * Supplies the two RequestBuilders of an ad call: the JSON body and the URL query.
 */
public interface RequestParamsProvider {

    public RequestBuilder getBodyParams();

    public RequestBuilder getQueryParams();
    
}
