/*
 * Full-screen interstitial that shows content supplied by the application inside containerLayout,
 * through an animated ObservableView. The constructor builds the transition view from the
 * animation type in args, turns on a full-view viewability check, and then attaches the content
 * and schedules its load. When the content has loaded, it is placed at the origin with the screen
 * size and refreshed. When it is shown, the content is laid out again to fill the container. A
 * close click marks the container ended only once. hideAndRemove reports the content as invisible
 * before detaching it. The placement and state are fixed values.
 */
package com.ixridor.sdk.containers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ad.view.AdUtils;
import ad.view.ContainerHolder;
import shared.sdk.core.tracking.ObservableView;
import com.ixridor.sdk.controllers.CloseController;
import com.ixridor.sdk.controllers.DelayedPoster;
import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.entities.AnimationType;
import com.ixridor.sdk.network.entities.ContainerState;
import com.ixridor.sdk.network.entities.Dimen;
import mraid.listeners.MraidStateListener;

/**
 * Interstitial container showing its content through an animated transition view.
 */
public class VideoInterstitialContainer extends BaseMediaContainer<BaseContainerView>
        implements CloseController.CloseListener, DelayedPoster.ViewProvider {
    /**
     * Event about ad state.
     */
    VideoInnerContainer.InnerListener innerListener;
    /**
     * Animation events callback.
     */
    private ObservableView.ChildListener animationCallback = new AnimationListener(this);

    /**
     * Creates the animated transition view and starts content loading.
     *
     * @param context Context.
     * @param eventListener Global listener.
     * @param args    Arguments holding the animation type.
     */
    public VideoInterstitialContainer(Context context, MraidStateListener eventListener, final Bundle args) {
        // args must be non-null. Bundle.getInt returns 0 for a missing key, and FADE is the
        // fallback argument to fromValueOr.
        super(context, eventListener);
        // The animation callback here is the field initialised after super returns, so it is
        // already set at this point. onContentShown later updates the max size given here.
        observableView = new ObservableView(getContext(), AnimationType.fromValueOr(
                args.getInt("OUTPUT_ANIMATION_TYPE"), AnimationType.FADE), getMaxSize(),
                animationCallback);
        // The transition view must exist before it is added with the inherited params.
        addView(observableView, containerParams);
        // Viewability tracking is switched on here. The percentage set next decides when the view
        // counts as viewable.
        viewabilityController.setEnabled(true);
        // A threshold of 100.0 needs the whole view visible.
        viewabilityController.setViewablePercentage(100.0F);
        // The content is shown before its load is scheduled.
        attachContent(contentView);
        scheduleLoad(contentView);
    }

    /**
     * This listener handles close clicks and triggers item loading.
     *
     * @return Listener
     */
    private VideoInnerContainer.InnerListener createInnerListener() {
        // Each call builds a new listener bound to this container. createContentView keeps the
        // first one in innerListener.
        return new InnerContainerListener(this);
    }

    /**
     * Creates the inner listener and requests the content container from the application.
     *
     * @param context Context.
     * @return Content view.
     */
    @Override protected BaseContainerView createContentView(Context context) {
        if (innerListener == null) {
            // Created once and kept for later calls.
            innerListener = createInnerListener();
        }
        // The application context must implement ContainerHolder.ContainerProvider, and its holder
        // must return a VideoInnerContainer; otherwise these casts throw ClassCastException.
        VideoInnerContainer content = (VideoInnerContainer) ((ContainerHolder.ContainerProvider) context.getApplicationContext())
                .getContainerHolder().getContainer();
        // Every content view built here gets the same innerListener, and this container receives
        // its parameter changes.
        content.setInnerListener(innerListener);
        content.setParamListener(this);
        return content;
    }

    /**
     * Mark content as ended.
     *
     * @param result Flag passed to the base container.
     */
    @Override protected void markEnded(boolean result) {
        // Only delegates to the base class. onCloseClick is the caller that passes true here.
        super.markEnded(result);
    }

    /**
     * After load go and sync web with MRAID properties.
     *
     * @param contentView View
     */
    @Override public void onContentLoaded(BaseContainerView contentView) {
        // The content sits at the origin with the screen size before refresh, so the bridge
        // receives full-screen geometry.
        contentView.setCurrentPosition(new Point(0, 0));
        contentView.setSize(getScreenSize());
        contentView.refresh();
    }

    /**
     * Synchronise content view resize state.
     *
     * @param contentView View
     */
    @Override public void onContentShown(BaseContainerView contentView) {
        // The layout is updated first. Then the content gets fill params, origin and screen size,
        // and the transition view's max size is the container's max size.
        reset();
        contentView.setLayoutParams(getInnerViewLayoutParams());
        contentView.setCurrentPosition(new Point(0, 0));
        contentView.setSize(new Dimen(getScreenSize()));
        // The transition view's bound is brought back in step with getMaxSize each time the
        // content is shown.
        observableView.setMaxSize(getMaxSize());
    }

    /**
     * Used to apply size changes.
     *
     * @return Layout params filling the parent.
     */
    @Override protected ViewGroup.LayoutParams getInnerViewLayoutParams() {
        // A fresh params object on every call, because one LayoutParams instance should not be
        // shared by several views.
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Always INTERSTITIAL.
     *
     * @return Type
     */
    @Override public AdPlacement getPlacementType() {
        // Callers can rely on this value without asking the base container.
        return AdPlacement.INTERSTITIAL;
    }

    /**
     * Always DEFAULT.
     *
     * @return Container state.
     */
    @Override public ContainerState getState() {
        return ContainerState.DEFAULT;
    }

    /**
     * Remove current web/video and hide container.
     */
    public void hideAndRemove() {
        // Viewability 0 and the hidden state are pushed while the content is still attached, then
        // it is removed.
        contentView.setViewablePercentage(0);
        contentView.setVisibleState(false);
        // The view is removed from containerLayout, the same layout presentContent added it to.
        containerLayout.removeView(contentView);
    }

    /**
     * Handling the event about custom close button click.
     */
    @Override public void onCloseClick() {
        // When isEnded() returns true, the close does not mark the container ended again.
        if (isEnded()) {
            return;
        }
        // Reached only while isEnded() is false. The argument true is the flag passed to the base
        // markEnded.
        markEnded(true);
    }

    /**
     * Add the element to the container layout and show it through the transition view.
     *
     * @param element Element.
     * @param animated Animated show.
     */
    @Override protected void presentContent(BaseContainerView element, boolean animated) {
        // After super, the element joins containerLayout with fill params on a software layer, and
        // the transition view shows the layout. The element must have no parent, or addView throws.
        super.presentContent(element, animated);
        containerLayout.addView(element, getInnerViewLayoutParams());
        AdUtils.applyWebLayer(element, View.LAYER_TYPE_SOFTWARE);
        // The transition view receives containerParams, the same params the constructor used to
        // add it to this container.
        observableView.show(containerLayout, containerParams, animated);
    }

    /**
     * N.I.
     *
     * @param visible State.
     */
    @Override public void setVisible(boolean visible) {
        //ignored
    }

    /**
     * Provide this container as view.
     *
     * @return Implementation.
     */
    @Override public View getView() {
        // Returns this container. The same method also satisfies DelayedPoster.ViewProvider.
        return this;
    }
}
