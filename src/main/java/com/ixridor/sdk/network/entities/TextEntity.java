package com.ixridor.sdk.network.entities;

import app.net.request.Fetcher;

/**
 * Holds the raw response body unparsed, as supplied by its parser.
 */
public class TextEntity {
    public static Fetcher<TextEntity> parser = new TextEntityParser();

    private String content;

    public TextEntity(String content) {
        this.content = content;
    }
}
