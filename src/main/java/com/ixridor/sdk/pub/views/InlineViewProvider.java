/*
 * Gives the MRAID controller the AdInline itself as its view; getView always returns that same
 * banner instance.
 */
package com.ixridor.sdk.pub.views;

import android.view.View;

import com.ixridor.sdk.controllers.MraidController;

/**
 * The view a screenshot is taken of.
 */
class InlineViewProvider implements MraidController.ViewHolder {

    final AdInline adInline;

    InlineViewProvider(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public View getView() {
        return adInline;
    }
}
