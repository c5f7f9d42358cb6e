/*
 * Surface placeholder with a transparent background that is shown on initialize and hidden on
 * pause. Resume brings it back only while no ad content is attached, so once setHasContent(true)
 * is called it stays off.
 */
package com.ixridor.sdk.controllers;

import android.graphics.Color;

public class FixedSurfaceAdView extends SurfaceAdView {

    public FixedSurfaceAdView(HostView view) {
        super(view, null);
    }

    /**
     * Set once the ad view holds content; the placeholder surface is then taken away.
     */
    private boolean hasContent = false;

    public void initialize() {
        show();
    }

    public void pause() {
        hide();
    }

    public void resume() {
        if (!hasContent) {
            show();
        }
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
        // Passing false only records the flag and does not show the surface again.
        hideSurfaceIf(hasContent);
    }

    public void hideSurfaceIf(boolean hide) {
        if (hide) {
            removeSurface();
        }
    }

    @Override
    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

}
