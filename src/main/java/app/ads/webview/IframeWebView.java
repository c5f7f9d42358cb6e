package app.ads.webview;

import android.content.Context;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

/**
 * Web view loading the iframes of an ad; the URLs they navigate to and a crash of its renderer are
 * handed to the ad's web view.
 */
public class IframeWebView {
    final AdWebView webView;
    private final WebView view;

    public IframeWebView(final Context context, final AdWebView webView) {
        this.webView = webView;
        view = new WebView(context);
        view.setWebViewClient(new IframeWebViewClient(this));
    }

    public WebView getView() {
        return view;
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
