package com.ixridor.sdk.containers;

import android.view.MotionEvent;
import android.view.View;

/**
 *  Listens to events and capture click.  This one checked for user performs swipes or just clicks.
 */
class VideoTouchListener implements View.OnTouchListener {
    /**
     * Owner.
     */
    final VideoInnerContainer container;

    /**
     * Listener.
     * @param container Owner.
     */
    VideoTouchListener(VideoInnerContainer container) {
        this.container = container;
    }

    /**
     * Event on click.
     * @param v View
     * @param event Click type.
     * @return Whether is processed
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            container.touchDownX = event.getX();
            // The press is consumed here and never reaches playerControls. Every other action
            // does.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release within 25 px horizontally of the press counts as a tap and opens the link.
            // A larger move is a swipe.
            if (Math.abs(event.getX() - container.touchDownX) < 25) {
                container.openLink();
            }
        }
        container.playerControls.onTouch(event);
        return true;
    }
}
