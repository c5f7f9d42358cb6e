/*
 * Hosts an inline banner ad inside a frame view. init builds the banner container, the ad loader,
 * the position and playback trackers and the MRAID controller, and wires each of them to small
 * helper callback objects that hold this view. onAdResult routes each loaded result to one of
 * three paths: an error that collapses the banner, a video document, or a banner response; it
 * posts container creation through a Handler. Attached inner containers are recorded in
 * containerManager, so that after onAttached pauses the controllers, generateUniqueId can resume
 * them and reattach the retained view, or reload the session when reloadPending is set. Layout
 * params pass through adController, which also sets the banner container's max size, and
 * SavedState carries controllers and flags across instance-state save and restore.
 */
package com.ixridor.sdk.pub.views;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.BaseCoreContainer;
import com.ixridor.sdk.containers.VideoInnerContainer;
import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.containers.StatusBarVisibilityListener;
import com.ixridor.sdk.controllers.VastAdController;
import com.ixridor.sdk.controllers.BaseController;
import com.ixridor.sdk.controllers.DelayedPoster;
import com.ixridor.sdk.controllers.FixedSurfaceAdView;
import com.ixridor.sdk.controllers.InnerViewRetainer;
import com.ixridor.sdk.controllers.MraidController;
import com.ixridor.sdk.controllers.OrientationController;
import com.ixridor.sdk.controllers.PlaceholderController;
import com.ixridor.sdk.controllers.PlaybackTracker;
import com.ixridor.sdk.controllers.PositionTracker;
import com.ixridor.sdk.controllers.ResizedAdController;
import com.ixridor.sdk.controllers.SurfaceAdView;
import com.ixridor.sdk.controllers.VideoSettings;
import com.ixridor.sdk.controllers.ViewReparenter;
import com.ixridor.sdk.controllers.OrientationTracker;
import com.ixridor.sdk.entities.ClosePosition;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.AdResponse;
import com.ixridor.sdk.network.entities.BannerSize;
import com.ixridor.sdk.network.entities.Dimen;
import com.ixridor.sdk.network.entities.PartMode;
import sdk.ads.core.banner.BannerContainer;
import mraid.listeners.AdInlineFailureListener;
import mraid.listeners.AdInlineStateListener;
import mraid.listeners.AdInlineMarker;
import mraid.listeners.AdInlineVisibilityListener;
import mraid.listeners.ContainerListener;
import mraid.bridge.MraidBridge;
import app.broadcast.ExpandReceiver;
import app.net.settings.LocationProvider;
import app.network.util.AdLog;
import app.net.request.ResponseError;
import ad.view.AdSize;
import ad.view.AdUtils;
import ad.view.ContainerHolder;
import app.resources.DimenResources;
import shared.sdk.core.tracking.ObservableView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements several host interfaces itself. The remaining callbacks are separate helper objects
 * built in the field initializers, and each one is given this view.
 */
public class AdInline extends BaseCoreContainer implements PositionTracker.PositionTarget, DelayedPoster.ViewProvider, SurfaceAdView.HostView, AdInlineMarker {

    RelativeLayout rootLayout;
    /**
     * Caches the web container found by getSingleInnerContainer under the "resized_container" tag.
     * Once set, that method returns it without searching again.
     */
    WebContainer innerContainer;
    /**
     * onAdResult switches this to VIDEO or BANNER for each result, and it is saved and restored
     * with the instance state.
     */
    com.ixridor.sdk.network.entities.AdType bannerType = com.ixridor.sdk.network.entities.AdType.BANNER; // current banner type
    protected VastAdController bannerAdLoader;
    ResizedAdController resizeController;
    private PlaceholderController placeholderController;
    protected VideoSettings videoSettings;
    PositionTracker positionTracker;
    ViewReparenter fullscreenController;
    protected InnerViewRetainer containerManager;
    protected DelayedPoster containerController;
    /**
     * Each listener or host below is created once per view and wraps this instance. Several are
     * rewired onto restored controllers in onRestoreInstanceState, and destroy nulls some of them.
     */
    ViewReparenter.ReparentableView reparentableView = new InlineViewHolder(this);
    protected boolean visibleOnAttach = true;
    private OrientationController.ContextHost contextHost = new InlineContextProvider(this);
    private ObservableView.ChildListener bannerContainerListener = new InlineViewSwitchListener(this);
    private BaseController.ParameterListener parameterListener = new AdInlineDataProvider(this);
    protected VastAdController.AdLoadListener adLoadListener = new InlineControllerCallbacks(this);
    protected VideoInnerContainer.InnerListener innerListener = new InlineVideoContainerListener(this);
    protected ContainerListener containerListener = new InlineContainerCallbacks(this);
    private PositionTracker.ViewabilityListener viewabilityListener = new InlineViewabilityListener(this);
    private PositionTracker.OffsetListener offsetListener = new InlinePositionListener(this);
    private PlaybackTracker.PlaybackTrackerListener playbackTrackerListener = new InlineVisibilityListener(this);
    private ExpandReceiver expandReceiver;
    private ExpandReceiver.ExpandListener expandListener = new InlineExpandListener(this);
    protected MraidController mraidController;
    private MraidController.LifecycleListener lifecycleListener = new InlineLifecycleListener(this);
    private MraidController.ExpandHost expandHost = new InlineExpandHost(this);
    private MraidController.ViewHolder viewHolder = new InlineViewProvider(this);
    private MraidController.ResizeHost mraidResizeHost = new InlineMraidResizeHost(this);
    private ResizedAdController.ResizeHost resizeHost = new InlineResizeHost(this);
    private MraidController.CloseListener closeListener = new InlineCloseCallback(this);
    protected BannerContainer bannerContainer;
    protected PlaybackTracker visibilityController;
    /**
     * Read by setupCloseButton each time a web container is wired up, and carried through
     * SavedState.
     */
    private boolean showCloseButton;

    /**
     * Exposed to ad requests through AdInlineDataProvider.isFallbackMasterTagUsed, and saved with
     * the instance state.
     */
    protected boolean fallbackMasterTagUsed;
    /**
     * Replaced by the banner size of each banner AdResponse, so it can become null again.
     * hasFixedSize returns false while it is null.
     */
    protected BannerSize adSizeEntity; // banner ad size
    FixedSurfaceAdView inlineController;
    protected com.ixridor.sdk.network.entities.AnimationType modalPresentationStyle = com.ixridor.sdk.network.entities.AnimationType.SLIDE;
    protected com.ixridor.sdk.network.entities.ExpandMode videoPlayerSkinType = com.ixridor.sdk.network.entities.ExpandMode.DEFAULT;
    protected AdInlineVisibilityListener adClickListener;
    protected AdInlineFailureListener adListener; // provides ad fail notifications
    protected AdInlineStateListener stateListener; // provides ad state changes
    protected boolean dimOverlayEnabled = true;
    /**
     * When false, setLayoutParams applies the given params unchanged instead of resolving them
     * through adController. refreshLayout sets it back to true.
     */
    protected boolean layoutParamsEnabled = true;
    /**
     * Restored from saved state. generateUniqueId reloads the session when this is set and no
     * retained inner view exists, and then clears it.
     */
    protected boolean reloadPending = false; // determines if ad pending for reload
    /**
     * Passed to adController.resolveLayoutParams. When false, hasFixedSize returns false, so both
     * layout-param builders keep MATCH_PARENT.
     */
    protected boolean allowResize = true;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds this view. onAdResult uses it for delayed container creation.
     */
    private Handler handler = new Handler();

    /**
     * Passes null extras, so adController.setExtras receives null for views built through this
     * constructor.
     */
    public AdInline(Context context) {
        super(context);
        init(null);
    }

    /**
     * Prefers a web container, either the resized one or the one shown. Otherwise it returns
     * whatever bannerContainer currently shows, which may be null.
     */
    protected BaseContainerView getBaseInnerContainer() {
        WebContainer innerView = getSingleInnerContainer();
        if (innerView != null) {
            return innerView;
        }
        return bannerContainer.getShown();
    }

    public VideoSettings.CloseButtonMode getCloseButtonShowBehavior() {
        return videoSettings.getCloseButtonMode();
    }

    /**
     * By default the params match the parent. When hasFixedSize() returns true they are set to the
     * ad size in pixels, e.g. 320x50 at density 2.0 gives 640x100. The int cast truncates
     * fractional pixels.
     */
    protected FrameLayout.LayoutParams getFrameViewLayoutParams() {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Horizontal centering matters only when hasFixedSize narrows the width below the
        // parent's.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        if (hasFixedSize()) {
            params.width = (int) (adSizeEntity.getWidth() * density);
            params.height = (int) (adSizeEntity.getHeight() * density);
        }
        return params;
    }

    @Override
    protected ViewGroup.LayoutParams getInnerViewLayoutParams() {
        // Applies the same pixel sizing as getFrameViewLayoutParams, but as RelativeLayout params
        // with no gravity.
        final RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (hasFixedSize()) {
            params.width = (int) (adSizeEntity.getWidth() * density);
            params.height = (int) (adSizeEntity.getHeight() * density);
        }
        return params;
    }

    @Override
    public Dimen getMaxSize() {
        return super.getMaxSize();
    }

    @Override
    public com.ixridor.sdk.network.entities.AdPlacement getPlacementType() {
        return com.ixridor.sdk.network.entities.AdPlacement.INLINE;
    }

    @Override
    public View getResizedView() {
        if (innerContainer != null) {
            return innerContainer;
        }
        return null;
    }

    /**
     * Looks up in three steps: the cached field, then any view tagged "resized_container" under
     * the root view (this result is cached), then the shown container if it is a WebContainer. The
     * last result is not cached.
     */
    protected WebContainer getSingleInnerContainer() {
        if (innerContainer != null) {
            return innerContainer;
        }
        if (getRootView().findViewWithTag("resized_container") != null) {
            innerContainer = (WebContainer) getRootView().findViewWithTag("resized_container");
            return innerContainer;
        } else if (bannerContainer.getShown() != null && bannerContainer.getShown() instanceof WebContainer) {
            return (WebContainer) bannerContainer.getShown();
        } else {
            return null;
        }
    }

    @Override
    public com.ixridor.sdk.network.entities.ContainerState getState() {
        return com.ixridor.sdk.network.entities.ContainerState.DEFAULT;
    }

    public com.ixridor.sdk.network.entities.ExpandMode getVideoPlayerSkinType() {
        return videoPlayerSkinType;
    }

    public VideoSettings getVideoSettings() {
        return videoSettings;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Receives the expand broadcast for expandReceiver, which init creates.
        final IntentFilter expandFilter = new IntentFilter("com.ixridor.app.EXPAND_ONE_RECEIVER");
        // From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(expandReceiver, expandFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(expandReceiver, expandFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow. Unregistering a receiver that was
        // never registered throws IllegalArgumentException, so the two calls must stay matched.
        getContext().unregisterReceiver(expandReceiver);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isInEditMode()) {
            return;
        }
        // Acts only when the shown container is a WebContainer and the resize controller both has
        // resize params and is flagged as resized. generateUniqueId sets that flag when it
        // reattaches a web container that has resize params.
        if ((bannerContainer.getShown() != null && bannerContainer.getShown() instanceof WebContainer) &&
                (resizeController.hasResizeParams() && resizeController.getResized())) {
            final WebContainer innerContainer = (WebContainer) bannerContainer.getShown();
            // The flag is cleared before the runnable is posted, so a later onLayout call does not
            // detach and post the same container again.
            resizeController.setResized(false);
            // Detaches the container from the retainer and the banner, and drops its loader
            // listener, before InlineResizeRunnable takes it over.
            containerManager.setInnerView(null);
            bannerContainer.removeView(innerContainer);
            innerContainer.setLoaderListener(null);
            // The resize is posted rather than run inline, so it happens after the current layout
            // pass.
            post(new InlineResizeRunnable(this, innerContainer));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getAdSize() != null) {
            getAdSize();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Restored controllers replace the ones init built, so each one has its host or listener
        // set again to this view's callback objects. The resize, orientation, loader and playback
        // controllers are dereferenced here and must be present in the saved state.
        final SavedState savedState = (SavedState) state;
        resizeController = savedState.resizeController;
        resizeController.setHost(resizeHost);
        orientationController = savedState.orientationController;
        orientationController.setHost(contextHost);
        containerManager = savedState.containerManager;
        bannerAdLoader = savedState.bannerAdLoader;
        bannerAdLoader.setAdLoadListener(adLoadListener);
        bannerAdLoader.setParameterListener(parameterListener);
        bannerAdLoader.setContext(getContext());
        visibilityController = savedState.visibilityController;
        visibilityController.setListener(playbackTrackerListener);
        if (savedState.fullscreenActive) {
            // fullscreenController is not saved. The one built in init is toggled into the
            // reparented state when the saved state had it active.
            fullscreenController.toggleReparent();
        }
        bannerType = savedState.bannerType;
        videoSettings = savedState.videoSettings;
        reloadPending = savedState.reloadPending;
        adSizeEntity = savedState.adSizeEntity;
        fallbackMasterTagUsed = savedState.fallbackMasterTagUsed;
        showCloseButton = savedState.showCloseButton;
        // The superclass state is restored after these fields are set.
        super.onRestoreInstanceState(savedState.getSuperState());
        // Re-enables layoutParamsEnabled and reapplies the layout params, so the restored
        // adSizeEntity and allowResize affect the size again.
        refreshLayout();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        // The controllers are stored by reference. They are serialized only if writeToParcel runs.
        // adTag is not set here, so it is written as absent.
        savedState.resizeController = resizeController;
        savedState.orientationController = orientationController;
        savedState.containerManager = containerManager;
        savedState.bannerAdLoader = bannerAdLoader;
        savedState.visibilityController = visibilityController;
        savedState.fullscreenActive = fullscreenController.getReparented();
        savedState.bannerType = bannerType;
        savedState.videoSettings = videoSettings;
        savedState.adSizeEntity = adSizeEntity;
        savedState.fallbackMasterTagUsed = fallbackMasterTagUsed;
        savedState.showCloseButton = showCloseButton;
        return savedState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isInEditMode()) {
            return;
        }
        // The max size is updated on every size change, even when isAdContainerVisible stops the
        // rest.
        bannerContainer.setMaxSize(AdUtils.getLayoutSize(getLayoutParams()));

        // When isAdContainerVisible returns true, the method stops here. Otherwise the new offset
        // and size are pushed to the web container.
        if (AdUtils.isAdContainerVisible(getContext())) {
            return;
        }
        // positionTracker is null in edit mode and after destroy, which this check covers.
        if (positionTracker != null) {
            positionTracker.checkPosition();
            final WebContainer container = getSingleInnerContainer();
            if (container != null) {
                container.setCurrentPosition(positionTracker.getOffset());
                container.setSize(new Dimen(w, h));
                container.refreshPosition();
                // Tells the container which MRAID properties changed: screen size, max size, and
                // current and default position.
                container.refresh(MraidBridge.PROP_SCREEN_SIZE, MraidBridge.PROP_MAX_SIZE, MraidBridge.PROP_CURRENT_POSITION,
                        MraidBridge.PROP_DEFAULT_POSITION);
            }
        }
    }

    public void setAdClickListener(AdInlineVisibilityListener listener) {
        adClickListener = listener;
    }

    @Override
    public void setAdSize(AdSize adSize) {
        // Converts the ad size to pixels for the video settings. For example, 300x250 at density
        // 1.5 gives 450x375. It then reapplies the current layout params so that setLayoutParams
        // resizes through adController.
        super.setAdSize(adSize);
        if (videoSettings != null && adSize != null) {
            videoSettings.setBannerSize(new Dimen((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
        }
        setLayoutParams(getLayoutParams());
    }

    @Override
    public void setAdTag(String adTag) {
        super.setAdTag(adTag);
        // bannerAdLoader is null in edit mode and after destroy.
        bannerAdLoader.setContentUrl(adTag);
    }

    public void setBannerAnimationType(com.ixridor.sdk.network.entities.AnimationType type) {
        if (type != null) {
            bannerContainer.setAnimationType(type);
        }
    }

    @Override
    public void setDebugMode(boolean enableDebug) {
        super.setDebugMode(enableDebug);
        // The debug flag is passed on as the loader's interactive flag.
        bannerAdLoader.setInteractive(enableDebug);
    }

    public void setDimOverlayEnabled(boolean enable) {
        dimOverlayEnabled = enable;
    }

    public void setKeyValues(HashMap<String, String> keyValues) {
        adController.setKeyValues(keyValues);
    }

    public void setKeywords(ArrayList<String> keywords) {
        adController.setKeywords(keywords);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // While the view is reparented to fullscreen, params are applied unchanged and the banner
        // max size is left alone.
        if (fullscreenController.getReparented()) {
            super.setLayoutParams(params);
            return;
        }

        if (!layoutParamsEnabled) {
            super.setLayoutParams(params);
            return;
        }
        // resolveLayoutParams may return null. In that case nothing is applied and the max size is
        // left as it was.
        params = adController.resolveLayoutParams(getContext(), params, allowResize);
        // bannerContainer does not exist in edit mode, so the max size is updated only outside it.
        if (!isInEditMode() && params != null) {
            bannerContainer.setMaxSize(AdUtils.getLayoutSize(params));
        }
        if (params == null) {
            return;
        }
        super.setLayoutParams(params);
    }

    public void setListener(AdInlineFailureListener listener) {
        adListener = listener;
    }

    public void setModalPresentationStyle(com.ixridor.sdk.network.entities.AnimationType type) {
        if (type != null) {
            modalPresentationStyle = type;
        }
    }

    void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setStateListener(AdInlineStateListener listener) {
        stateListener = listener;
    }

    public void setVideoCloseButtonShowBehavior(VideoSettings.CloseButtonMode mode) {
        videoSettings.setCloseButtonMode(mode);
    }

    public void setVideoCloseOnComplete(boolean closeOnComplete) {
        videoSettings.setCloseOnComplete(closeOnComplete);
    }

    public void setVideoMuteOnInit(boolean muteOnInit) {
        videoSettings.setMuteOnInit(muteOnInit);
    }

    public void setVideoPlayerSkinType(com.ixridor.sdk.network.entities.ExpandMode skinType) {
        videoPlayerSkinType = skinType;
    }

    @Override
    public void onAttached() {
        AdLog.logDebugWithCaller(":" + AdInline.class + ":" + this);
        super.onAttached();
        if (isInEditMode()) {
            return;
        }
        inlineController.pause();
        if (bannerContainer.getShown() != null) {
            bannerContainer.getShown().onDestroy();
        }
        LocationProvider.getInstance(getContext()).stopUpdates();
        ((OrientationTracker) orientationController).updateOrientation();
        positionTracker.pause();
        // The playback tracker is paused only when isOrientationChanged returns false for the
        // current context.
        if (!orientationController.isOrientationChanged(getContext())) {
            visibilityController.onPause();
        }
        bannerAdLoader.pause();
    }

    @Override
    public void generateUniqueId() {
        AdLog.logDebugWithCaller(":" + AdInline.class + ":" + this);
        super.generateUniqueId();
        if (isInEditMode()) {
            return;
        }
        LocationProvider.getInstance(getContext()).startUpdates();
        ((OrientationTracker) orientationController).notifyIfChanged();
        positionTracker.resume();
        visibilityController.onResume();
        bannerAdLoader.resume();
        inlineController.resume();
        BaseContainerView innerView = containerManager.attachInnerView(getContext());
        if (innerView != null && innerView instanceof VideoInnerContainer) {
            VideoInnerContainer containerView = (VideoInnerContainer) innerView;
            containerView.setFullscreenController(fullscreenController);
            containerView.setParamListener(this);
            containerView.setInnerListener(innerListener);
            inlineController.setHasContent(true);
        }
        if (innerView != null) {
            if (innerView instanceof WebContainer) {
                WebContainer webView = (WebContainer) innerView;
                webView.setParamListener(this);
                webView.setMraidListener(mraidController);
                webView.setWeakRefBaseContainer(this);
                webView.setLoaderListener(containerListener);
                // Marking the container as resized makes the next onLayout detach it and post
                // InlineResizeRunnable.
                if (resizeController.hasResizeParams()) {
                    resizeController.setResized(true);
                }
                setupCloseButton(webView);
                inlineController.setHasContent(true);
            }
            attachInnerContainer(innerView);
        } else if (reloadPending) {
            AdLog.logWarning("Ad reload");
            bannerAdLoader.reloadSession();
        }
        if (bannerContainer.getShown() != null) {
            bannerContainer.getShown().setNotReady();
            bannerContainer.getShown().onStop();
        }
        // Cleared whether or not a reload ran, so a pending reload is attempted at most once.
        reloadPending = false;
    }

    @Override
    protected void initStatusBarHeight() {
        // -1 means the height has not been read yet. The height is read once, and a status-bar
        // visibility listener is registered at the same time.
        if (statusBarHeight == -1) {
            AdUtils.waitForVisibility(getContext(), new StatusBarVisibilityListener(this));
            statusBarHeight = AdUtils.getStatusBarHeight(getContext());
        }
    }

    /**
     * True only when a banner response supplied a size and resizing is allowed. Both layout-param
     * builders rely on this.
     */
    protected boolean hasFixedSize() {
        if (adSizeEntity == null || !allowResize) {
            return false;
        }
        if (getAdSize() != null) {
            getAdSize();
        }
        return true;
    }

    public void stopLoading() {
        bannerAdLoader.start();
    }

    /**
     * Used after restore: it turns layout resolution back on and reapplies the current params.
     */
    protected void refreshLayout() {
        if (getAdSize() != null) {
            getAdSize();
        }
        layoutParamsEnabled = true;
        setLayoutParams(getLayoutParams());
    }

    /**
     * Null is ignored. The view is removed from any current parent and from this view, then shown
     * without scaling in the banner container and recorded in containerManager, so the next pause
     * and resume cycle can reattach it.
     */
    private void attachInnerContainer(BaseContainerView innerView) {
        if (innerView == null) {
            return;
        }

        if (innerView.getParent() != null) {
            ((ViewGroup) innerView.getParent()).removeView(innerView);
        }
        removeView(innerView);

        innerView.setVisibility(VISIBLE);
        placeholderController.showScreenshot(innerView);
        FrameLayout.LayoutParams params = getFrameViewLayoutParams();
        bannerContainer.showInnerView(innerView, params, false);
        containerManager.setInnerView(innerView);
    }

    /**
     * fullscreenController and orientationController are built before the edit-mode check, because
     * setLayoutParams and onRestoreInstanceState use them.
     */
    private void init(HashMap<String, String> extras) {
        rootLayout = new RelativeLayout(getContext());
        videoSettings = new VideoSettings();
        float defaultSize = getContext().getResources().getDimension(DimenResources.video_container_size);
        fullscreenController = new ViewReparenter(getContext(), reparentableView, defaultSize);
        orientationController = new OrientationTracker(contextHost);
        adController.setExtras(extras);

        // In edit mode only rootLayout, videoSettings, fullscreenController and orientationController
        // exist. Every other controller stays null, which is why the other methods check
        // isInEditMode first.
        if (isInEditMode()) {
            adController.layoutAd(this);
            setVisibility(VISIBLE);
            return;
        }
        bannerContainer = new BannerContainer(getContext(), com.ixridor.sdk.network.entities.AnimationType.SLIDE, adController.computeDimensions(getContext()).toDimen(), bannerContainerListener);
        // Index 0 places the banner container beneath any other child of this view.
        addView(bannerContainer, 0, getFrameViewLayoutParams());
        placeholderController = new PlaceholderController(this);
        resizeController = new ResizedAdController(resizeHost);
        bannerAdLoader = new VastAdController(getContext(), adLoadListener, parameterListener);
        positionTracker = new PositionTracker(this);
        positionTracker.setViewabilityListener(viewabilityListener);
        positionTracker.setOffsetListener(offsetListener);
        // Adds vertical padding equal to the status bar height only when statusBarAware is set;
        // otherwise the padding is zero.
        positionTracker.setPadding(new Dimen(0, statusBarAware ? statusBarHeight : 0));
        containerController = new DelayedPoster(this);
        containerManager = new InnerViewRetainer();
        visibilityController = new PlaybackTracker(playbackTrackerListener);
        mraidController = new MraidController(getContext());
        mraidController.setLifecycleListener(lifecycleListener);
        mraidController.setExpandHost(expandHost);
        mraidController.setViewHost(viewHolder);
        mraidController.setResizeHost(mraidResizeHost);
        // The resize host object also serves as the WebView holder. The cast requires
        // InlineMraidResizeHost to implement MraidController.WebViewHolder.
        mraidController.setWebViewHost((MraidController.WebViewHolder) mraidResizeHost);
        mraidController.setCloseListener(closeListener);
        // The receiver created here is registered in onAttachedToWindow and unregistered in
        // onDetachedFromWindow.
        expandReceiver = new ExpandReceiver(expandListener);
        inlineController = new FixedSurfaceAdView(this);
        inlineController.initialize();
    }

    protected void setCollapsed(boolean collapsed) {
        // Also clears the retained inner view, so a later generateUniqueId does not reattach a
        // collapsed ad.
        bannerContainer.collapse(collapsed);
        containerManager.setInnerView(null);
    }

    void setupCloseButton(WebContainer container) {
        // Does nothing unless showCloseButton is set. When set, the button is placed top right and
        // closing goes through InlineCloseListener.
        if (showCloseButton) {
            container.showCloseButton(ClosePosition.TOP_RIGHT, false);
            container.setCloseListener(new InlineCloseListener(this));
        }
    }

    @Override
    public void destroy() {
        // Each controller is released if present and then nulled. Later calls that reach these
        // fields find them null; onSizeChanged guards positionTracker for this case.
        super.destroy();
        if (bannerAdLoader != null) {
            bannerAdLoader.detachSession();
        }
        bannerAdLoader = null;
        if (containerController != null) {
            containerController.release();
        }
        containerController = null;
        if (positionTracker != null) {
            positionTracker.release();
        }
        positionTracker = null;
        if (visibilityController != null) {
            visibilityController.clearListener();
        }
        visibilityController = null;
        if (placeholderController != null) {
            placeholderController.clear();
        }
        placeholderController = null;

        mraidController = null;
        bannerContainerListener = null;
        adLoadListener = null;
        containerListener = null;
        viewabilityListener = null;
    }

    @Override
    public void setVisible(boolean visible) {
        if (stateListener != null) {
            stateListener.onAdVisibilityChanged(this, visible);
        }
    }

    /**
     * Detaches the container from any old parent, clears rootLayout, and makes this view visible
     * if visibleOnAttach is set. destroyAdViews runs before addView, so it acts on the children
     * present before the new container is added.
     */
    protected void showInnerContainer(BaseContainerView containerView) {
        if (containerView.getParent() != null && containerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) containerView.getParent()).removeView(containerView);
        }
        rootLayout.removeAllViews();
        if (visibleOnAttach) {
            setVisibility(VISIBLE);
        }
        AdUtils.destroyAdViews(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(containerView, 0, params);
        // The container stays hidden until containerController runs InlineLayoutRunnable.
        containerView.setVisibility(INVISIBLE);
        containerController.post(new InlineLayoutRunnable(this, containerView));
    }

    protected void attachContainer(final BaseContainerView containerView, boolean scale) {
        removeView(containerView);
        containerView.setVisibility(VISIBLE);
        final FrameLayout.LayoutParams layoutParams = getFrameViewLayoutParams();
        placeholderController.showScreenshot(containerView);
        // Scaling is applied only while positionTracker reports the view as visible. An off-screen
        // view is always shown unscaled.
        if (!positionTracker.isVisible()) {
            bannerContainer.showInnerView(containerView, layoutParams, false);
        } else {
            bannerContainer.showInnerView(containerView, layoutParams, scale);
        }
        containerManager.setInnerView(containerView);
    }

    /**
     * Has no effect.
     */
    @Deprecated
    public void setBannerType(com.ixridor.sdk.network.entities.AdType bannerType) {
    }

    /**
     * Handles a loaded ad result: an error, a video ad or a banner response. Containers are
     * created later through the handler.
     *
     * @param adResult response or video object
     */
    void onAdResult(final Object adResult) {
        if (adResult == null) {
            return;
        }

        if (adResult instanceof ResponseError) {
            // The message is the error type's enum name, then " error. ", then the safe message.
            // It goes to the log and to adListener, and the banner is then collapsed.
            final ResponseError exception = (ResponseError) adResult;
            String content = exception.getType().name() +
                    " error. " +
                    exception.getSafeMessage();
            AdLog.logError(content);
            if (adListener != null) {
                adListener.onAdFailed(this, content);
            }
            setCollapsed(true);
        } else if (adResult instanceof VastDocument) {
            bannerType = com.ixridor.sdk.network.entities.AdType.VIDEO;
            // If a video container is already shown, no second one is created, although bannerType
            // is still set to VIDEO.
            if (bannerContainer.getShown() != null && bannerContainer.getShown() instanceof VideoInnerContainer) {
                return;
            }
            // Creation waits 1000 ms when isAdReady returns true and 100 ms otherwise.
            handler.postDelayed(new VideoContainerRunnable(this, adResult), isAdReady() ? 1000 : 100);
        } else if (adResult instanceof AdResponse) {
            bannerType = com.ixridor.sdk.network.entities.AdType.BANNER;
            final AdResponse adResponse = (AdResponse) adResult;
            final String source = AdResponse.getTagSrc(adResponse);
            // A response without a banner size sets adSizeEntity to null, which turns hasFixedSize
            // off and leaves the response size in adController unchanged.
            adSizeEntity = adResponse.getAd().getBannerSize();
            if (adSizeEntity != null) {
                adController.setResponseSize(new AdSize(adSizeEntity.getWidth(), adSizeEntity.getHeight()));
            }
            handler.postDelayed(new ContainerCreateRunnable(this, adResponse, source), 100);
        }
    }

    /**
     * Called when the expanded ad has closed. A one-part expand gives its container back to the
     * banner in the default state; the container of a two-part expand is dropped.
     */
    protected void onExpandClosed(PartMode part) {
        // The application context must implement ContainerHolder.ContainerProvider. The holder is
        // emptied before any decision is made, so the same container cannot be taken twice.
        ContainerHolder holder = ((ContainerHolder.ContainerProvider) getContext().getApplicationContext()).getContainerHolder();
        BaseContainerView container = holder.getContainer();
        holder.setContainer(null);
        // A null container fails the instanceof test and takes this branch, and the null check
        // below skips destroy for it.
        if (part == PartMode.TWO_PART || !(container instanceof WebContainer)) {
            if (container != null) {
                container.destroy();
            }
            return;
        }
        WebContainer webContainer = (WebContainer) container;
        webContainer.setParamListener(this);
        webContainer.setMraidListener(mraidController);
        webContainer.setLoaderListener(containerListener);
        webContainer.setWeakRefBaseContainer(this);
        // After the container is rewired and reattached, it is sized to this view's current width
        // and height, given the tracker's offset, and told that position, state and size changed.
        webContainer.fillParent();
        setupCloseButton(webContainer);
        attachInnerContainer(webContainer);
        webContainer.setSize(new Dimen(getWidth(), getHeight()));
        webContainer.setCurrentPosition(positionTracker.getOffset());
        webContainer.refresh(MraidBridge.PROP_CURRENT_POSITION, MraidBridge.PROP_STATE, MraidBridge.PROP_CURRENT_SIZE);
    }

    final void setWebViewPosition(WebContainer innerContainer, int x, int y) {
        // In this class getPlacementType always returns INLINE, so this check can only stop the
        // call in a subclass that overrides it.
        if (getPlacementType() != com.ixridor.sdk.network.entities.AdPlacement.INLINE) {
            return;
        }
        if (innerContainer != null) {
            if (innerContainer.getWebView() != null) {
                innerContainer.getWebView().setPosition(x, y);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Within a process, the controllers travel by reference. When parcelled, each nullable field
     * is preceded by a presence flag, and the field order in writeToParcel must match the Parcel
     * constructor exactly.
     */
    public static class SavedState implements Parcelable {
        /**
         * Stands in for a missing superclass state after parcelling. The SavedState(Parcelable)
         * constructor maps it back to null.
         */
        public static final SavedState EMPTY_STATE = new SavedState() {
        };

        public static final Creator<SavedState> CREATOR = new AdInlineSavedStateCreator();

        public ResizedAdController resizeController;
        public OrientationController orientationController;
        public String adTag;
        public InnerViewRetainer containerManager;
        public VastAdController bannerAdLoader;
        public PlaybackTracker visibilityController;
        public boolean fullscreenActive;
        public com.ixridor.sdk.network.entities.AdType bannerType;
        public VideoSettings videoSettings;
        public boolean reloadPending;
        public BannerSize adSizeEntity;
        public boolean fallbackMasterTagUsed;
        public boolean showCloseButton;
        Parcelable superState;

        SavedState() {
            superState = null;
        }

        public Parcelable getSuperState() {
            return superState;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(superState, flags);
            // Writes 1 and then the value, or 0 alone. The reader reads the value only when it
            // sees 1.
            out.writeInt(resizeController != null ? 1 : 0);
            if (resizeController != null) {
                out.writeSerializable(resizeController);
            }
            out.writeInt(orientationController != null ? 1 : 0);
            if (orientationController != null) {
                out.writeSerializable(orientationController);
            }
            out.writeInt(adTag != null ? 1 : 0);
            if (adTag != null) {
                out.writeString(adTag);
            }
            out.writeInt(containerManager != null ? 1 : 0);
            if (containerManager != null) {
                out.writeSerializable(containerManager);
            }
            out.writeInt(bannerAdLoader != null ? 1 : 0);
            if (bannerAdLoader != null) {
                out.writeSerializable(bannerAdLoader);
            }
            out.writeInt(visibilityController != null ? 1 : 0);
            if (visibilityController != null) {
                out.writeSerializable(visibilityController);
            }
            out.writeInt(fullscreenActive ? 1 : 0);
            // bannerType is written without a presence flag, so it must be non-null here. It is
            // read back through AdType.fromValue.
            out.writeInt(bannerType.getValue());
            out.writeParcelable(videoSettings, flags);
            // the restored state is always marked as pending reload
            out.writeInt(1);
            out.writeSerializable(adSizeEntity);
            out.writeInt(fallbackMasterTagUsed ? 1 : 0);
            out.writeInt(showCloseButton ? 1 : 0);
        }

        SavedState(Parcelable superState) {
            this.superState = superState != EMPTY_STATE ? superState : null;
        }

        /**
         * Restores the state from the given Parcel
         */
        public SavedState(Parcel in) {
            // The superclass state is read with BaseCoreContainer's class loader, and a null
            // result becomes EMPTY_STATE.
            Parcelable superState = in.readParcelable(BaseCoreContainer.class.getClassLoader());
            this.superState = superState != null ? superState : EMPTY_STATE;
            if (in.readInt() == 1) {
                this.resizeController = (ResizedAdController) in.readSerializable();
            }
            if (in.readInt() == 1) {
                // The value is cast to OrientationTracker, although the field is declared as
                // OrientationController.
                this.orientationController = (OrientationTracker) in.readSerializable();
            }
            if (in.readInt() == 1) {
                this.adTag = in.readString();
            }
            if (in.readInt() == 1) {
                this.containerManager = (InnerViewRetainer) in.readSerializable();
            }
            if (in.readInt() == 1) {
                this.bannerAdLoader = (VastAdController) in.readSerializable();
            }
            if (in.readInt() == 1) {
                this.visibilityController = (PlaybackTracker) in.readSerializable();
            }
            this.fullscreenActive = in.readInt() == 1;
            this.bannerType = com.ixridor.sdk.network.entities.AdType.fromValue(in.readInt());
            this.videoSettings = in.readParcelable(VideoSettings.class.getClassLoader());
            // Because writeToParcel writes 1 here, a parcelled state always comes back with
            // reloadPending set, so generateUniqueId reloads when no inner view is retained.
            this.reloadPending = in.readInt() == 1;
            this.adSizeEntity = (BannerSize) in.readSerializable();
            this.fallbackMasterTagUsed = in.readInt() == 1;
            this.showCloseButton = in.readInt() == 1;
        }
    }
}
