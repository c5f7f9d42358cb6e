/*
 * Lets the view reparenter take the AdInline view itself; getView always returns that same banner
 * instance.
 */
package com.ixridor.sdk.pub.views;

import android.view.View;

import com.ixridor.sdk.controllers.ViewReparenter;

/**
 * The whole AdInline is what goes fullscreen.
 */
class InlineViewHolder implements ViewReparenter.ReparentableView {

    final AdInline adInline;

    InlineViewHolder(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public View getView() {
        return adInline;
    }
}
