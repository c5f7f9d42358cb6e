package com.ixridor.sdk.containers;

import com.ixridor.sdk.controllers.VideoEventTracker;

/**
 * Forwards video tracking events to the tracking URL dispatcher of the media picker.
 */
class TrackingListener implements VideoEventTracker.TrackingListener {
    /**
     * Owner.
     */
    final VideoInnerContainer container;

    /**
     * Converter.
     * @param container Owner.
     */
    TrackingListener(VideoInnerContainer container) {
        this.container = container;
    }

    /**
     * Sends the event for the current media URL; the dispatcher is reset on start.
     * @param event Event.
     */
    @Override
    public void onEvent(VideoEventTracker.VideoEvent event) {
        // Events are dropped silently while the media picker, its dispatcher or the player is
        // missing.
        if (container.mediaPicker == null) {
            return;
        }
        if (container.mediaPicker.getTrackingDispatcher() == null) {
            return;
        }
        if (container.mediaPlayer == null) {
            return;
        }
        // START resets the dispatcher before START itself is sent, so a replay starts a fresh
        // sequence.
        if (event == VideoEventTracker.VideoEvent.START) {
            container.mediaPicker.getTrackingDispatcher().reset();
        }
        // getSource() is expected to be non-null once a player exists.
        container.mediaPicker.getTrackingDispatcher().sendEvent(container.mediaPlayer.getSource().getUrl(),
                event.toString());
    }

    /**
     * Sends a named event for the current media URL.
     * @param event Token.
     */
    @Override public void onUrl(String event) {
        if (container.mediaPicker == null) {
            return;
        }
        if (container.mediaPicker.getTrackingDispatcher() == null) {
            return;
        }
        if (container.mediaPlayer == null) {
            return;
        }
        container.mediaPicker.getTrackingDispatcher().sendEvent(container.mediaPlayer.getSource().getUrl(),
                event);
    }
}
