package com.ixridor.sdk.network.entities;

import app.net.request.Fetcher;
import app.net.request.Response;

final class TextEntityParser implements Fetcher<TextEntity> {
    @Override
    public Response fetch(String rawBody, Class<TextEntity> cls) {
        TextEntity entity = new TextEntity(rawBody);
        return new Response<TextEntity>(entity);
    }
}
