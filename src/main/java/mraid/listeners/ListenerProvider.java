package mraid.listeners;

import app.adserver.request.RequestBuilder;

/**
 * Supplies two RequestBuilder instances, a primary one and a secondary one.
 */
public interface ListenerProvider {

    public RequestBuilder getPrimaryListener();

    public RequestBuilder getSecondaryListener();
    
}
