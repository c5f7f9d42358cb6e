package mraid.listeners;

/**
 * Marker interface.
 */
public interface InlineMarker {
}
