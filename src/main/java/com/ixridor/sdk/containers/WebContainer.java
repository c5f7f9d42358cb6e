package com.ixridor.sdk.containers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.ixridor.sdk.controllers.CloseController;
import com.ixridor.sdk.entities.ClosePosition;
import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.entities.ViewCoords;
import com.ixridor.sdk.network.entities.ContainerState;
import com.ixridor.sdk.network.entities.Dimen;

import ad.view.AdUtils;
import app.network.util.AdLog;
import mraid.bridge.EventDispatcher;
import mraid.bridge.MraidBridge;
import mraid.bridge.ReadinessTracker;
import mraid.listeners.ContainerListener;
import mraid.listeners.MraidListener;

import java.lang.ref.WeakReference;

/**
 * Web container is base and highly configurable content container.
 */
public class WebContainer extends BaseContainerView implements CloseController.CloseListener {
    /**
     * Layer, content is render on.
     */
    ContentLoader webView;
    /**
     * Holds translated web view events and callbacks to the container compatible type.
     */
    private EventDispatcher webViewBinder;
    /**
     * Presenter for MRAID data synchronisation.
     */
    private MraidBridge presenter;
    /**
     * Loader events listener is indicating loading status.
     * It must be responsive on every state.
     */
    ContainerListener loaderListener;
    /**
     * Listener is controlling close button state.
     */
    private CloseListener closeListener;
    /**
     * Close button controller.
     */
    private final CloseController closeController;
    /**
     * Tracks which properties the page has acknowledged and reports when all are set.
     */
    private ReadinessTracker readinessTracker;
    /**
     * Provider of container parameters (sizes, placement, state).
     */
    private Container paramListener;
    /**
     * Result of the last HTML data load; cleared when no content is given.
     */
    String loadedHtml;
    /**
     * Impression beacon URL.
     */
    private String impressionUrl = null;
    /**
     * Whether property updates may be sent to the script.
     */
    boolean ready = false;
    /**
     * Forcing external container state.
     */
    private ContainerState forcedState = ContainerState.UNDEFINED;

    /**
     * Constructor just keeps locally the events loaderListener. View is initialized in {@link #initView()}
     *
     * @param context        Context.
     * @param loaderListener Listener accepting load events.
     * @param paramListener  Container parameters provider.
     */
    public WebContainer(Context context, ContainerListener loaderListener, Container paramListener) {
        super(context);
        this.loaderListener = loaderListener;
        this.paramListener = paramListener;
        // The close controller is built here, so closeController is never null. The web view and the
        // bridge exist only from initView until destroy.
        closeController = new CloseController(this);
    }

    /**
     * Get default item position.
     *
     * @return Position
     */
    public ViewCoords getDefaultPosition() {
        return presenter != null ? presenter.getDefaultPositionProperty() : null;
    }

    /**
     * Get current impression beacon URL.
     *
     * @return Url
     */
    public String getImpressionUrl() {
        return impressionUrl;
    }

    /**
     * Get listener.
     *
     * @return Listener
     */
    public ContainerListener getLoaderListener() {
        return loaderListener;
    }

    /**
     * Get current MRAID container state.
     *
     * @return Current state.
     */
    public ContainerState getState() {
        // There is no null check, so call this only between initView and destroy.
        return presenter.getState();
    }

    /**
     * Get web view.
     *
     * @return View
     */
    public ContentLoader getWebView() {
        return webView;
    }

    /**
     * Remove close button.
     */
    public void removeCloseButton() {
        // removeView only detaches the button from this container. If another parent holds it,
        // that parent releases it too, so showCloseButton can add it again.
        removeView(closeController.getCloseButton());
        if (closeController.getCloseButton().getParent() != null) {
            ((ViewGroup) closeController.getCloseButton().getParent())
                    .removeView(closeController.getCloseButton());
        }
        closeController.setVisible(false);
    }

    /**
     * Send current position and size as the default position to the MRAID bridge.
     */
    public void refreshPosition() {
        if (presenter != null) {
            // Does nothing before initView or after destroy. The current position and size fields
            // become the default position.
            presenter.defaultPositionProperty(currentPosition, size, true);
        }
    }

    /**
     * Post callback into script.
     */
    public void injectContentLoaded() {
        // destroy nulls webView after super.destroy, so this guard stops a script call on a
        // destroyed container.
        if (isDestroyed()) {
            return;
        }
        webView.runScript("AdformNativeJs.contentLoaded(document.documentElement.innerHTML);");
    }

    /**
     * Changes the width & height values in layout params to MATCH_PARENT.
     */
    public void fillParent() {
        // Layout params are null until the view is added. initView adds it with MATCH_PARENT, so
        // this undoes a later setWebSize.
        if (webView != null && webView.getLayoutParams() != null) {
            webView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            webView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Callback on close button click.
     */
    @Override
    public void onCloseClick() {
        if (closeListener != null) {
            closeListener.onClose(this);
        }
    }

    /**
     * Listener accepting close button related events.
     *
     * @param listener Responder.
     */
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /**
     * Set default position.
     *
     * @param defaultPosition Position
     */
    public void setDefaultPosition(ViewCoords defaultPosition) {
        // A null position is ignored. ViewCoords is split into a Point from x/y and a Dimen from
        // view width/height.
        if (defaultPosition != null && presenter != null) {
            presenter.defaultPositionProperty(
                    new Point(defaultPosition.getX(), defaultPosition.getY()),
                    new Dimen(defaultPosition.getViewWidth(), defaultPosition.getViewHeight())
            );
        }
    }

    /**
     * Force external container state.
     *
     * @param mraidState Required state.
     */
    public void setForcedState(ContainerState mraidState) {
        forcedState = mraidState;
    }

    /**
     * Set impression URL for tracking.
     *
     * @param impressionUrl URL
     */
    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    /**
     * Listener accepting loading events.
     *
     * @param loaderListener Loader events accepted.
     */
    public void setLoaderListener(ContainerListener loaderListener) {
        this.loaderListener = loaderListener;
    }

    /**
     * Set MRAID bridge listener.
     *
     * @param listener Listener
     */
    public void setMraidListener(MraidListener listener) {
        // Requires the bridge, so call this only after initView and before destroy.
        presenter.setListener(listener);
    }

    /**
     * Set container parameters provider.
     *
     * @param paramListener Provider
     */
    public void setParamListener(Container paramListener) {
        this.paramListener = paramListener;
    }

    /**
     * Set viewability percentage,
     *
     * @param viewablePercentage Percentage.
     */
    @Override public void setViewablePercentage(int viewablePercentage) {
        // super runs first so that this.viewablePercentage below holds the new value. Before
        // ready, the value is only stored and is not sent here.
        super.setViewablePercentage(viewablePercentage);
        if (presenter == null) {
            return;
        }
        if (ready) {
            presenter.sendProperty(presenter.viewablePercentageProperty(this.viewablePercentage));
        }
    }

    /**
     * Set visibility state.
     *
     * @param value Is web visible.
     */
    @Override public void setVisibleState(boolean value) {
        super.setVisibleState(value);
        if (presenter == null) {
            return;
        }
        if (ready) {
            // The provider is told only when the value differs from the bridge's visible flag, so
            // repeated calls do not re-notify it. The property is still sent every time.
            if (paramListener != null && value != presenter.isVisible()) {
                paramListener.setVisible(value);
            }
            presenter.sendProperty(presenter.visibilityProperty(value, false));
        }
    }

    /**
     * Keep weak reference on base container.
     * @param weakRefBaseContainer Base container.
     */
    public void setWeakRefBaseContainer(BaseCoreContainer weakRefBaseContainer) {
        if (webView != null) {
            // The weak reference keeps the web view from holding the base container in memory.
            webView.setWeakBaseContainer(new WeakReference<>(weakRefBaseContainer));
        }
    }

    /**
     * Edit hardware layer.
     *
     * @param layer Layer type.
     */
    public void setWebLayer(int layer) {
        // Requires initView to have run. A null paint is passed with the layer type.
        webView.setLayerType(layer, null);
    }

    /**
     * Create and configure the web view and the MRAID helpers.
     */
    @Override protected void initView() {
        // The web view is fully configured before it is added and before the MRAID helpers attach
        // to it.
        webView = new ContentLoader(getContext());
        webView.setId(AdUtils.generateUniqueId());
        webView.setBackgroundColor(Color.TRANSPARENT);
        // No cache, no saved passwords or form data, and history, cache and forms are cleared, so
        // every load starts fresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabasePath(getContext().getFilesDir().getAbsolutePath());
        // JavaScript is needed for the MRAID bridge and the content-loaded callback script.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // The file-URL access setters exist only from JELLY_BEAN. There, file pages may not read
        // other files or other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        webView.setLoadListener(new LoadListener(this));
        webView.setWeakInnerContainer(new WeakReference<>(this));
        // The dispatcher shares the tracker, so translated web view events feed the readiness
        // tracking.
        readinessTracker = new ReadinessTracker(new ViewLoadedListener(this));
        webViewBinder = new EventDispatcher(new ContainerEventListener(this), readinessTracker);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Index 0 keeps the web view under every later child, so the close button stays on top.
        addView(webView, 0, params);
        // The binder and the bridge attach only after the view is in the layout.
        webViewBinder.attach(webView);
        presenter = new MraidBridge(getContext());
        presenter.attachWebView(webView);
    }

    /**
     * Push the container properties to the MRAID bridge once the web content is loaded.
     *
     * @param properties Property codes to send.
     */
    @Override public void refresh(int... properties) {
        // Checked first, because destroy nulls webView and the listeners used below.
        if (isDestroyed()) {
            return;
        }
        // Until the content loads, each refresh only reports the container as ready. No property
        // is pushed.
        if (!webView.isLoaded()) {
            loaderListener.onContainerReady(this);
            return;
        }
        if (readinessTracker != null) {
            // Flags are recorded before the bridge check, so the tracker sees the changes even
            // without a bridge.
            readinessTracker.setPending(properties);
        }
        if (presenter == null) {
            return;
        }
        presenter.sizeProperty(size);
        presenter.currentPositionProperty(currentPosition);
        // paramListener must be non-null here. It is dereferenced without a check.
        presenter.maxSizeProperty(paramListener.getMaxSize());
        presenter.screenSizeProperty(paramListener.getFullScreenSize());
        presenter.setPlacementType(paramListener.getPlacementType());
        // A forced state wins over the provider's state unless it is UNDEFINED.
        presenter.stateProperty(forcedState != ContainerState.UNDEFINED
                ? forcedState : paramListener.getState());
        // Applied last, after every property above has been set on the bridge.
        presenter.applyProperties(properties);
    }

    /**
     * Load content either as HTML data or as a web URL.
     * @param url Content or content location.
     * @param loadData Load the given text as HTML data.
     * @param clickable Selects the loading mode for web URLs.
     * @param terminateLinks Passed to the HTML builder.
     */
    public void evaluateUrl(final String url, boolean loadData, boolean clickable,
            boolean terminateLinks) {
        // Null clears loadedHtml. Web URLs leave loadedHtml unchanged. Text that is neither HTML
        // data nor a Patterns.WEB_URL match is ignored.
        if (url == null) {
            loadedHtml = null;
        } else if (loadData) {
            loadedHtml = webView.loadHtml(AdUtils.buildHtml(url, terminateLinks));
        } else if (Patterns.WEB_URL.matcher(url).matches()) {
            if (clickable) {
                webView.loadClickableUrl(url);
            } else {
                webView.loadUrlQuietly(url);
            }
        }
    }

    /**
     * Set visible state with event tracking.
     * @param value State.
     * @param force Flag passed with the visibility property.
     */
    public void setVisibleAndTrack(boolean value, boolean force) {
        // Calls super directly, so the overridden setVisibleState does not run as well. Otherwise
        // it matches that method but passes the force flag.
        super.setVisibleState(value);
        if (presenter == null) {
            return;
        }
        if (ready) {
            if (paramListener != null && value != presenter.isVisible()) {
                paramListener.setVisible(value);
            }
            presenter.sendProperty(presenter.visibilityProperty(value, force));
        }
    }

    /**
     * Programmatically modify web view dimensions
     * @param width Width (int)
     * @param height Height (int)
     */
    public void setWebSize(int width, int height) {
        if (webView != null && webView.getLayoutParams() != null) {
            webView.getLayoutParams().width = width;
            webView.getLayoutParams().height = height;
        }
    }

    /**
     * Once the web is removed block is set to end-state and can't be reused.
     */
    @Override public void destroy() {
        // Runs after initView. A second call finds webView null and skips its release.
        super.destroy();
        if (webView != null) {
            webView.release();
        }
        // Listeners are dropped first so late callbacks find nothing to call.
        loaderListener = null;
        paramListener = null;
        if (webViewBinder != null) {
            webViewBinder.detach();
        }
        webViewBinder = null;
        if (readinessTracker != null) {
            readinessTracker.clearCallback();
        }
        readinessTracker = null;
        if (presenter != null) {
            presenter.reset();
        }
        presenter = null;
        // Children are removed before WebView.destroy, because a WebView should be detached before
        // it is destroyed.
        removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
    }

    /**
     * Show close button at the given position.
     * @param position Preferred location.
     * @param hideImage Hide image flag of the close controller.
     */
    public void showCloseButton(ClosePosition position, boolean hideImage) {
        // The controller state and layout params are set before the button is attached.
        closeController.setVisible(true);
        closeController.setHideImage(hideImage);
        closeController.setLayoutParams(closeController.createRulesParams(position.getRules()));
        View button = closeController.getCloseButton();
        // addView throws if the view already has a parent, so a second show only logs a warning.
        if (button.getParent() == null) {
            addView(button);
        } else {
            AdLog.logWarnWithCaller("close already added");
        }
    }

    /**
     * Computes the close button rectangle for the given position.
     * @param position Preferred close position.
     * @param adRect The ad's rectangle, which the button is placed in.
     * @return Close rectangle.
     */
    public Rect computeCloseRect(ClosePosition position, Rect adRect) {
        return closeController.getCloseRect(position, adRect);
    }

    /**
     * Listener of close button clicks.
     */
    public interface CloseListener {
        /**
         * Get notified on close click.
         *
         * @param bannerView Web container caught close click.
         */
        void onClose(WebContainer bannerView);
    }
}
