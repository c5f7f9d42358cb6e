/*
 * Wraps a raw response body as plain text, with a shared parser that builds it.
 */
package com.ixridor.sdk.network.entities;

import app.net.request.ResponseParser;

public class TextEntity {
    public static ResponseParser<TextEntity> parser = new TextEntityParser();

    private String content;

    public TextEntity(String content) {
        this.content = content;
    }
}
