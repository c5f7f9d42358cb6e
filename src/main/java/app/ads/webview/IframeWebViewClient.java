/*
 * Passes link navigations and render-process crashes from the iframe web view on to the owner's
 * inner web view.
 */
package app.ads.webview;

import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient used by the iframe web view to intercept URL loading and render process crashes
 */
@SuppressWarnings("deprecation")
class IframeWebViewClient extends WebViewClient {
    final IframeWebView owner;


    //region Constructors

    IframeWebViewClient(final IframeWebView owner) {
        super();

        this.owner = owner;
    }

    //endregion


    @Override
    public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
        // Returning false marks the crash as unhandled, and the system then ends the app; this
        // happens when no crash listener is set or before Android O.
        if (owner.webView.getOnCrashListener() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return false;

        return owner.webView.getOnCrashListener().onCrash(owner.webView, detail);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        ad.log.Logger.getInstance().debugWithTag(IframeWebView.getTag(), "shouldOverrideUrlLoading from iframe interceptor");
        owner.webView.handleUrl(url);
        // Returning true stops the web view from loading the URL itself, so handleUrl alone
        // decides what happens.
        return true;
    }
}
