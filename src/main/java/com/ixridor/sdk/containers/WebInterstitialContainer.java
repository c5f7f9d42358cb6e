/*
 * Presents a web ad full screen as an interstitial. The constructor builds the transition view,
 * wires the MRAID controller's listeners, adds a visible close button and turns viewability on
 * before it prepares and attaches the content. presentContent then re-adds the content into
 * containerLayout, keeps the close button on top and runs the transition. When the content reports
 * it is shown, onContentShown pins it to the origin at screen size and pushes the size and
 * position properties to it. A close click ends the container once, and hide() pushes the hidden
 * state to the content before removing it from the layout.
 */
package com.ixridor.sdk.containers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mraid.bridge.MraidBridge;
import mraid.listeners.MraidStateListener;
import shared.sdk.core.tracking.ObservableView;
import ad.view.AdUtils;
import ad.view.ContainerHolder;
import com.ixridor.sdk.controllers.CloseController;
import com.ixridor.sdk.controllers.DelayedPoster;
import com.ixridor.sdk.controllers.MraidController;
import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.entities.AnimationType;
import com.ixridor.sdk.network.entities.ContainerState;
import com.ixridor.sdk.network.entities.Dimen;

/**
 * Full-screen interstitial shown through a fade transition view. The content always sits at 0,0
 * and takes the screen size.
 */
public class WebInterstitialContainer extends BaseMediaContainer<WebContainer>
        implements DelayedPoster.ViewProvider, CloseController.CloseListener {
    /**
     * Owns the close button. It is created in the constructor with this container as its listener,
     * so onCloseClick receives the button's clicks.
     */
    protected CloseController closeController;


    /**
     * These listener objects are built during field initialisation, which runs after super() but
     * before the rest of the constructor body. They therefore exist when the constructor hands
     * them to ObservableView and mraidController. Each one receives this container.
     */
    private ObservableView.ChildListener transitionListener = new TransitionCallback(this);
    private MraidController.CloseListener closeListener = new InterstitialCloseListener(this);
    private MraidController.OrientationHost orientationHost = new InterstitialOrientationHost(this);
    private MraidController.CustomCloseListener customCloseListener = new InterstitialCustomCloseListener(this);
    private final MraidController.LifecycleListener lifecycleListener = new InterstitialLifecycleListener(this);
    private MraidController.ViewHolder viewProvider = new InterstitialViewProvider(this);

    public WebInterstitialContainer(Context context, MraidStateListener eventListener, Bundle args) {
        super(context, eventListener);

        // An animation type value that maps to nothing falls back to FADE.
        observableView = new ObservableView(getContext(), AnimationType.fromValueOr(args.getInt("OUTPUT_ANIMATION_TYPE"), AnimationType.FADE), getMaxSize(), transitionListener);

        // containerParams are the same params that presentContent later passes to
        // observableView.show.
        addView(observableView, containerParams);

        // Besides the listeners the inline container uses, this also registers custom-close and
        // lifecycle listeners.
        mraidController.setOrientationHost(orientationHost);
        mraidController.setCloseListener(closeListener);
        mraidController.setCustomCloseListener(customCloseListener);
        mraidController.setViewHost(viewProvider);
        mraidController.setLifecycleListener(lifecycleListener);

        closeController = new CloseController(this);
        // The close button goes into containerLayout before the content does, so presentContent
        // has to bring it to the front again after adding the content.
        containerLayout.addView(closeController.getCloseButton(), closeController.createDefaultParams());
        closeController.setVisible(true);
        // The close image starts shown. A custom-close request from the ad can hide it later.
        closeController.setHideImage(false);

        // Viewability is not measured for the interstitial; it is fixed at 100 percent and enabled
        // here.
        viewabilityController.setEnabled(true);
        viewabilityController.setViewablePercentage(100.0F);
        // prepareContent must run before attachContent.
        prepareContent(contentView);
        attachContent(contentView);
    }

    @Override
    public void generateUniqueId() {
        super.generateUniqueId();
        if (!isEnded())
            viewabilityPoster.request(viewabilityController);
    }

    @Override
    public void onContentLoaded(BaseContainerView content) {
        // Position and size ignore any requested size: the origin and the full screen.
        content.setCurrentPosition(new Point(0, 0));
        content.setSize(new Dimen(getScreenSize()));
        // The no-argument refresh is used here, while onContentShown names the exact properties to
        // send.
        content.refresh();
    }

    @Override
    protected void presentContent(BaseContainerView content, boolean animate) {
        super.presentContent(content, animate);
        // The close button is raised above the re-added content. The web layer is applied before
        // the transition starts. The caller's animate flag is passed through.
        containerLayout.addView(content, getInnerViewLayoutParams());
        containerLayout.bringChildToFront(closeController.getCloseButton());

        AdUtils.applyWebLayer(content, View.LAYER_TYPE_SOFTWARE);

        observableView.show(containerLayout, containerParams, animate);
    }


    @Override
    public void onContentShown(WebContainer content) {
        // reset() runs before the layout params, position and size are applied again, so those
        // values are set after it.
        reset();
        content.setLayoutParams(getInnerViewLayoutParams());
        content.setCurrentPosition(new Point(0, 0));
        content.setSize(new Dimen(getScreenSize()));

        // The position is refreshed before the properties are sent. This feature set adds the
        // default position to the inline container's set.
        content.refreshPosition();
        content.refresh(MraidBridge.PROP_SCREEN_SIZE, MraidBridge.PROP_MAX_SIZE, MraidBridge.PROP_CURRENT_POSITION,
                MraidBridge.PROP_DEFAULT_POSITION, MraidBridge.PROP_CURRENT_SIZE);

        // The transition view is given getMaxSize() again after the content has been resized, so
        // it follows the current maximum size.
        observableView.setMaxSize(getMaxSize());
    }

    @Override
    protected void markEnded(boolean result) {
        super.markEnded(result);
    }

    @Override
    public ContainerState getState() {
        // Reports DEFAULT, not EXPANDED.
        return ContainerState.DEFAULT;
    }

    @Override
    public AdPlacement getPlacementType() {
        return AdPlacement.INTERSTITIAL;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        viewabilityPoster.cancelRequest(viewabilityController);
    }

    @Override
    public void setVisible(boolean visible) {
        //nothing
    }

    @Override
    public void onCloseClick() {
        if (!isEnded())
            markEnded(true);
    }



    @Override
    protected ViewGroup.LayoutParams getInnerViewLayoutParams() {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The content is forced to HIDDEN, pushed out as the state property, set to zero
     * viewability and not visible, and only then removed from the layout.
     */
    public void hide() {
        contentView.setForcedState(ContainerState.HIDDEN);
        contentView.refresh(MraidBridge.PROP_STATE);
        contentView.setViewablePercentage(0);
        contentView.setVisibleState(false);

        containerLayout.removeView(contentView);
    }

    @Override
    protected WebContainer createContentView(Context context) {
        return (WebContainer) ((ContainerHolder.ContainerProvider) context.getApplicationContext()).getContainerHolder().getContainer();
    }

    /**
     * Routes the content's load events to loadListener, its parameter requests to this container
     * and its MRAID calls to mraidController. The constructor calls this before attachContent so
     * these links exist when the content is attached.
     */
    private void prepareContent(WebContainer content) {
        content.setLoaderListener(loadListener);
        content.setParamListener(this);
        content.setMraidListener(mraidController);
    }



}
