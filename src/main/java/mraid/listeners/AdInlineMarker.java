package mraid.listeners;

/**
 * Marker interface.
 */
public interface AdInlineMarker {
}
