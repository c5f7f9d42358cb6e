/*
 * Collapses the inline ad whenever a web container reports its close button, whichever container
 * sent the event.
 */
package com.ixridor.sdk.pub.views;

import com.ixridor.sdk.containers.WebContainer;

/**
 * The close button of the banner closes it.
 */
class InlineCloseListener implements WebContainer.CloseListener {

    final AdInline adInline;

    InlineCloseListener(AdInline adInline) {
        this.adInline = adInline;
    }

    @Override
    public void onClose(WebContainer bannerView) {
        adInline.setCollapsed(true);
    }
}
