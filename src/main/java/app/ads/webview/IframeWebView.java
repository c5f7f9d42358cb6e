/*
 * Keeps a reference to an AdWebView and declares the two callbacks that connect them: the web view
 * supplies a crash listener and receives URLs through handleUrl.
 */
package app.ads.webview;

import android.webkit.RenderProcessGoneDetail;

/**
 * Web view loading the iframes of an ad; the URLs they navigate to and a crash of its renderer are
 * handed to the ad's web view.
 */
public class IframeWebView {
    /**
     * Package-private, so classes in this package reach the ad's web view directly.
     */
    final AdWebView webView;

    public IframeWebView(final AdWebView webView) {
        this.webView = webView;
    }

    static String getTag() {
        return IframeWebView.class.getSimpleName();
    }

    /**
     * The ad's web view.
     */
    public interface AdWebView {
        OnCrashListener getOnCrashListener();

        void handleUrl(String url);
    }

    public interface OnCrashListener {
        boolean onCrash(AdWebView webView, RenderProcessGoneDetail detail);
    }
}
