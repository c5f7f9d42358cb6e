package com.ixridor.sdk.controllers;

import android.graphics.Color;

public class FixedSurfaceAdView extends SurfaceAdView {

    public FixedSurfaceAdView(HostView view) {
        // No player type is passed, and videoHeight stays 0.
        super(view, null);
    }

    public void hideSurfaceIf(boolean b) {
        if (b) {
            removeSurface();
        }
    }

    @Override
    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

}
