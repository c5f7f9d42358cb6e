/*
 * Web view that loads a creative from HTML or from a URL and drives it through calls on the page's
 * mraid object. Each load method resets the loaded and clickable flags before starting. The inner
 * LoaderClient then clears loaded when a page starts, sets it when the page finishes and reports
 * to the Listener, and combines both flags to decide whether a followed link counts as a click.
 * Any request for mraid.js is answered from the app's assets. The fire methods build script
 * strings and run them through runScript. release drops every listener before the view is
 * destroyed.
 */
package com.ixridor.sdk.containers;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import app.bridge.command.CommandFactory;
import app.network.util.AdLog;
import com.ixridor.sdk.network.mraid.properties.MraidProperty;
import mraid.listeners.MraidListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Web view hosting the creative. It serves mraid.js from the assets for the local URL that
 * AdUtils.buildHtml writes (and for a page's own "mraid.js"), reports page loads to its listener
 * and runs the MRAID events in the page.
 */
public class ContentLoader extends WebView {

    /**
     * Local URL the page loads mraid.js from.
     */
    static final String MRAID_JS_URL = "http://android_cache_lib/mraid.js";

    /**
     * May be null. The client checks it before each callback.
     */
    private Listener loadListener;
    /**
     * When null, followed links are never turned into clicks and stay inside the view.
     */
    private MraidListener mraidListener;
    private WeakReference<WebContainer> weakInnerContainer;
    private WeakReference<BaseCoreContainer> weakBaseContainer;
    /**
     * True from the page's finish until the next load starts.
     */
    private boolean loaded = false;
    /**
     * While set, links the user follows in a loaded page open as clicks through the MRAID listener.
     */
    private boolean clickable = true;
    private int positionX;
    private int positionY;

    public ContentLoader(Context context) {
        super(context);
        setWebViewClient(new LoaderClient());
    }

    public void setLoadListener(Listener listener) {
        loadListener = listener;
    }

    public void setWeakInnerContainer(WeakReference<WebContainer> container) {
        weakInnerContainer = container;
    }

    public void setWeakBaseContainer(WeakReference<BaseCoreContainer> container) {
        weakBaseContainer = container;
    }

    public void setMraidListener(MraidListener listener) {
        mraidListener = listener;
    }

    public MraidListener getMraidListener() {
        return mraidListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Loads the HTML as the page and returns it, so the caller can compare it with what the page
     * reports back.
     */
    public String loadHtml(String html) {
        // Both flags are reset before loading, so a link that fires while the new page loads is
        // not taken as a click.
        loaded = false;
        clickable = true;
        // A null base URL gives the page an about:blank origin, so mraid.js must be requested by
        // its full local URL, which the interceptor serves.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        return html;
    }

    public void loadClickableUrl(String url) {
        loaded = false;
        clickable = true;
        loadUrl(url);
    }

    /**
     * Loads the URL with every later navigation kept inside this view.
     */
    public void loadUrlQuietly(String url) {
        loaded = false;
        // With clickable false, shouldOverrideUrlLoading always returns false and the view follows
        // every link itself.
        clickable = false;
        loadUrl(url);
    }

    public void runScript(String script) {
        if (script == null) {
            return;
        }
        // evaluateJavascript must run on the view's UI thread. A null callback discards the
        // script's result.
        evaluateJavascript(script, null);
    }

    /**
     * Tells the page that the properties are set and the ad is ready.
     */
    public void onReady() {
        runScript("mraid.fireReadyEvent();");
    }

    public void fireChangeEvent(MraidProperty property) {
        if (property == null) {
            return;
        }
        // A single property is wrapped in a one-element list so it goes through the same JSON
        // building as several properties.
        ArrayList<MraidProperty> properties = new ArrayList<>();
        properties.add(property);
        fireChangeEvents(properties);
    }

    public void fireChangeEvents(ArrayList<MraidProperty> properties) {
        String json = MraidProperty.buildJsonObject(properties);
        // If buildJsonObject returns null, no script is run.
        if (json == null) {
            return;
        }
        runScript("mraid.fireChangeEvent(" + json + ");");
    }

    public void fireErrorEvent(CommandFactory.CommandType action, String message) {
        // JSONObject.quote turns each argument into an escaped JavaScript string literal. Example:
        // the message a"b is written as "a\"b", so quotes cannot break the script.
        runScript("mraid.fireErrorEvent(" + JSONObject.quote(message) + ", "
                + JSONObject.quote(action != null ? action.getValue() : null) + ");");
    }

    public void sendScreenshotPath(String path) {
        runScript("mraid.fireScreenshotEvent(" + JSONObject.quote(path) + ");");
    }

    public void setPosition(int x, int y) {
        positionX = x;
        positionY = y;
    }

    /**
     * Sets the size of the view in its parent; -1 fills the parent.
     */
    public void setLayoutSize(int width, int height) {
        // Params are absent until the view has a parent, and in that case the resize is silently
        // skipped.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = width;
        params.height = height;
        // Setting the params again requests a new layout with the changed size.
        setLayoutParams(params);
    }

    public void setSize(int width, int height) {
        setLayoutSize(width, height);
    }

    /**
     * Stops loading and drops the listeners, before the view is destroyed.
     */
    public void release() {
        // Loading stops first. Any client callback that still arrives then finds null listeners
        // and reports nothing.
        stopLoading();
        loadListener = null;
        mraidListener = null;
        weakInnerContainer = null;
        weakBaseContainer = null;
    }

    public interface Listener {
        void onErrorLoading(ContentLoader source, String error);

        void onFinishLoading(ContentLoader source, String loadedUrl);
    }

    private class LoaderClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Also clears the flag for navigations the load methods did not start, such as
            // redirects, so these are not taken as clicks.
            loaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The flag is set before the listener runs, so the listener already sees isLoaded() as
            // true.
            loaded = true;
            if (loadListener != null) {
                loadListener.onFinishLoading(ContentLoader.this, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (loadListener != null) {
                // Only the description is passed on. The loaded flag is not changed by an error.
                loadListener.onErrorLoading(ContentLoader.this, description);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link the user follows in a loaded creative is a click: it opens outside.
            if (loaded && clickable && mraidListener != null) {
                // Returning true cancels the navigation in this view. Before the page finishes,
                // loaded is false, so redirects during the load continue inside the view.
                mraidListener.openUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // a page loaded from a URL (two-part expand) names it as its own "mraid.js"
            if (url.startsWith(MRAID_JS_URL) || "mraid.js".equals(request.getUrl().getLastPathSegment())) {
                try {
                    // A new asset stream is opened for every request, and the web view reads it as
                    // the response body.
                    return new WebResourceResponse("text/javascript", "UTF-8", getContext().getAssets().open("mraid.js"));
                } catch (IOException e) {
                    // If the asset is missing, the error is logged and the request falls through
                    // to the default network handling below.
                    AdLog.logError("mraid.js not found. " + e.getMessage());
                }
            }
            return super.shouldInterceptRequest(view, request);
        }
    }
}
