/*
 * Passes the whole raw body through unparsed, wrapped in a TextEntity inside a Response.
 */
package com.ixridor.sdk.network.entities;

import app.net.request.Response;
import app.net.request.ResponseParser;

final class TextEntityParser implements ResponseParser<TextEntity> {
    @Override
    public Response parse(String rawBody, Class<TextEntity> cls) {
        return new Response<TextEntity>(new TextEntity(rawBody));
    }
}
