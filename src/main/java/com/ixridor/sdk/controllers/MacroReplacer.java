/*
 * Holds a required ReplacementListener and rejects null at construction; the listener interface
 * declares no methods.
 */
package com.ixridor.sdk.controllers;

public class MacroReplacer {

    ReplacementListener listener;

    public MacroReplacer(ReplacementListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("MacroReplacement listener is mandatory!");
        }
        this.listener = listener;
    }

    public interface ReplacementListener {
    }

}
