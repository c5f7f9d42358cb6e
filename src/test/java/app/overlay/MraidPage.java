/*
 * Shadows WebView so that pages loaded in tests call back into the SDK's bridge. Each load runs
 * the client's success callbacks, stores the page and reports its content. evaluateJavascript
 * turns the SDK's content and property scripts into the matching EventDispatcher calls. The
 * dispatcher is the JavaScript interface the SDK registered; without it, every hook does nothing.
 */
package app.overlay;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mraid.bridge.EventDispatcher;

/**
 * Robolectric's web view runs no script, so this does in the page what mraid.js does: the loaded
 * page (HTML data or a URL) reports its content, and each property the SDK sends is taken.
 */
@Implements(WebView.class)
public class MraidPage extends ShadowWebView {

    /**
     * Matches a name after an opening brace or a comma, quoted or not, and followed by a colon; it
     * is applied only to the top-level text of a change event.
     */
    static final Pattern TOP_LEVEL_NAME = Pattern.compile("[{,]\\s*\"?(\\w+)\"?\\s*:");

    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        contentLoaded();
    }

    @Implementation
    protected void loadUrl(String url) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url);
        contentLoaded();
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        EventDispatcher page = (EventDispatcher) getJavascriptInterface("AdformNativeJs");
        if (page == null) {
            return;
        }
        if (script.startsWith("AdformNativeJs.contentLoaded(")) {
            contentLoaded();
        } else if (script.startsWith("mraid.fireChangeEvent(")) {
            // Keeps only characters at depth 1: for
            // fireChangeEvent({"state":"default","size":{"width":320}}), top becomes
            // {"state":"default","size":}, and state and size are reported.
            StringBuilder top = new StringBuilder();
            int depth = 0;
            for (char c : script.substring("mraid.fireChangeEvent(".length()).toCharArray()) {
                // Depth rises before the check and falls after it, so the outer brackets of the
                // top object are kept and nested ones are not.
                depth += c == '{' || c == '[' ? 1 : 0;
                if (depth == 1) {
                    top.append(c);
                }
                depth -= c == '}' || c == ']' ? 1 : 0;
            }
            for (Matcher m = TOP_LEVEL_NAME.matcher(top); m.find(); ) {
                page.propertySet(m.group(1));
            }
        }
    }

    private void contentLoaded() {
        EventDispatcher page = (EventDispatcher) getJavascriptInterface("AdformNativeJs");
        if (page != null && getLastLoadDataWithBaseURL() != null) {
            // document.documentElement.innerHTML: the page without its html element
            page.contentLoaded(getLastLoadDataWithBaseURL().data.replace("<html>", "").replace("</html>", ""));
        } else if (page != null && getLastLoadedUrl() != null) {
            // a page loaded from a URL is not fetched here
            page.contentLoaded("");
        }
    }
}
