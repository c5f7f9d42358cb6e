package com.ixridor.sdk.containers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
 * Full-screen interstitial shown through a fade player. The content always sits at 0,0 and takes
 * the screen size.
 */
public class InterstitialContainer2 extends BaseMediaContainer<WebContainer>
        implements DelayedPoster.ViewProvider, CloseController.CloseListener {
    protected CloseController expandController;


    private ObservableView.ChildListener transitionListener = new TransitionCallback(this);
    private MraidController.CloseListener closeListener = new InterstitialCloseListener(this);
    private MraidController.OrientationHost orientationListener = new InterstitialOrientationListener(this);
    private MraidController.CustomCloseListener customCloseListener = new InterstitialCustomCloseListener(this);
    private final MraidController.LifecycleListener visibilityListener = new VisibilityListener(this);
    private MraidController.ViewHolder viewProvider = new ViewProvider2(this);

    public InterstitialContainer2(Context context, MraidStateListener eventListener, Bundle args) {
        super(context, eventListener);

        // An animation type value that maps to nothing falls back to FADE.
        observableView = new ObservableView(getContext(), AnimationType.fromValueOr(args.getInt("OUTPUT_ANIMATION_TYPE"), AnimationType.FADE), getMaxSize(), transitionListener);

        addView(observableView, containerParams);

        // Besides the listeners the inline container uses, this also registers custom-close and
        // lifecycle listeners.
        orientationController.setOrientationHost(orientationListener);
        orientationController.setCloseListener(closeListener);
        orientationController.setCustomCloseListener(customCloseListener);
        orientationController.setViewHost(viewProvider);
        orientationController.setLifecycleListener(visibilityListener);

        expandController = new CloseController(this);
        containerLayout.addView(expandController.getCloseButton(), expandController.createDefaultParams());
        expandController.setVisible(true);
        // The close image starts shown. A custom-close request from the ad can hide it later.
        expandController.setHideImage(false);

        viewabilityController.setEnabled(true);
        viewabilityController.setViewablePercentage(100.0F);
        // prepareContent must run before showContent.
        prepareContent(contentView);
        showContent(contentView);
    }

    @Override
    public void generateUniqueId() {
        super.generateUniqueId();
        if (!init())
            fullscreenController.request(viewabilityController);
    }

    @Override
    public void onContentLoaded(BaseContainerView content) {
        // Position and size ignore any requested size: the origin and the full screen.
        content.setCurrentPosition(new Point(0, 0));
        content.setSize(new Dimen(getScreenSize()));
        content.refresh();
    }

    @Override
    protected void hideContent(BaseContainerView content, boolean animate) {
        super.hideContent(content, animate);
        // The close button is raised above the re-added content. The web layer is applied before
        // the transition starts. The caller's animate flag is passed through.
        containerLayout.addView(content, getInnerViewLayoutParams());
        containerLayout.bringChildToFront(expandController.getCloseButton());

        AdUtils.applyWebLayer(content, 1);

        observableView.show(containerLayout, containerParams, animate);
    }


    @Override
    public void onContentShown(WebContainer content) {
        reset();
        content.setLayoutParams(getInnerViewLayoutParams());
        content.setCurrentPosition(new Point(0, 0));
        content.setSize(new Dimen(getScreenSize()));

        // The position is refreshed before the properties are sent. This feature set adds 1 to the
        // inline container's set.
        content.refreshPosition();
        content.refresh(2, 3, 0, 1, 7);

        observableView.setExpandHeight(getMaxSize());
    }

    @Override
    protected void markLoaded(boolean success) {
        super.markLoaded(success);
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
        fullscreenController.cancelRequest(viewabilityController);
    }

    @Override
    public void setVisible(boolean visible) {
        //nothing
    }

    @Override
    public void onCloseClick() {
        if (!init())
            markLoaded(true);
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
     * The content is forced to HIDDEN, pushed out with refresh(6), set to zero
     * viewability and not visible, and only then removed from the layout.
     */
    public void hide() {
        contentView.setForcedState(ContainerState.HIDDEN);
        contentView.refresh(6);
        contentView.setViewablePercentage(0);
        contentView.setVisibleState(false);

        containerLayout.removeView(contentView);
    }

    @Override
    protected WebContainer createContentView(Context context) {
        return (WebContainer) ((ContainerHolder.ContainerProvider) context.getApplicationContext()).getContainerHolder().getContainer();
    }

    private void prepareContent(WebContainer content) {
        content.setLoaderListener(loadListener);
        content.setParamListener(this);
        content.setMraidListener(orientationController);
    }



}
