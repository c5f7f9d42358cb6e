/*
 * Bridges calls from the page's JavaScript to native listeners. attach registers the dispatcher on
 * a content loader under JS_NAME. The annotated methods only post a runnable to the main-thread
 * handler, because WebView calls them on its own background thread. Posted runnables read the
 * dispatcher's fields when they run, and detach sets disposed, unregisters the interface and drops
 * the listeners.
 */
package mraid.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.ixridor.sdk.containers.ContentLoader;

import java.util.ArrayList;

/**
 * The page's side of the bridge: mraid.js calls these methods through the JavaScript object
 * "AdformNativeJs", and each call is handed to the main thread as a ready, message or property
 * event.
 */
public class EventDispatcher {

    static final String JS_NAME = "AdformNativeJs";

    /**
     * Read by posted runnables when they run; MessageNotifier returns early once it is set.
     */
    boolean disposed = false;
    ReadyListener readyListener;
    ContentLoader container;
    /**
     * Starts with the constructor's listener and is emptied by detach.
     */
    final ArrayList<PropertyListener> propertyListeners = new ArrayList<>();
    /**
     * Bound to the main looper, so every posted event runs on the UI thread whatever thread the
     * page called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EventDispatcher(ReadyListener readyListener, PropertyListener propertyListener) {
        this.readyListener = readyListener;
        this.propertyListeners.add(propertyListener);
    }

    public void attach(ContentLoader container) {
        this.container = container;
        container.addJavascriptInterface(this, JS_NAME);
    }

    /**
     * After detach no event is delivered, including those already posted.
     */
    public void detach() {
        disposed = true;
        if (container != null) {
            container.removeJavascriptInterface(JS_NAME);
        }
        readyListener = null;
        propertyListeners.clear();
    }

    /**
     * The page is loaded; html is its document as the page sees it.
     */
    @JavascriptInterface
    public void contentLoaded(String html) {
        handler.post(new ReadyNotifier(this, html));
    }

    /**
     * The page has taken the property of this name.
     */
    @JavascriptInterface
    public void propertySet(String name) {
        handler.post(new ListenerBroadcaster(this, name));
    }

    @JavascriptInterface
    public void message(String text) {
        handler.post(new MessageNotifier(this, text));
    }

    public interface ReadyListener {
        void onPageLoaded(ContentLoader sender, String html, boolean visible);

        void onMessage(ContentLoader sender, String text);
    }

    public interface PropertyListener {
        void onProperty(ContentLoader container, String name);
    }
}
