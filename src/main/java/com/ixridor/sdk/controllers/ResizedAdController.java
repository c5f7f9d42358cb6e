/*
 * Resizes a WebContainer in the MRAID style. resize() computes the target rectangle from the
 * stored parameters and the host's geometry. showResized() then moves the container onto the
 * host's root view at that rectangle, updates its reported size, position and state, and installs
 * a close button and a root touch listener. A close or any root touch runs the private collapse,
 * which animates back to the host's size and hands the container to host.attachContainer().
 * reset() returns everything to the default state. The ResizeHost supplies all geometry and the
 * root view.
 */
package com.ixridor.sdk.controllers;

import android.animation.Animator;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.view.LayoutUtils;
import app.ads.core.animation.ContainerAnimator;
import app.network.util.AdLog;
import app.network.util.MarkupDetector;
import com.ixridor.sdk.containers.ContainerWrapper;
import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.entities.ClosableExpansionProperties;
import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.network.entities.Dimen;
import com.ixridor.sdk.network.entities.ContainerState;
import mraid.bridge.MraidBridge;
import mraid.listeners.ContainerListener;

import java.io.Serializable;

/**
 * Resized Ad Controller for MRAID resizing.
 *
 */
public class ResizedAdController implements Serializable {

    /**
     * Must be set through setResizeParams() before resize(), which dereferences it without a
     * check.
     */
    private ClosableExpansionProperties resizeParams;
    protected boolean resized = false; // true if resized to non-full size.
    /**
     * True while a collapse animation runs, and collapse returns early while it is set. It is
     * cleared only by an animation cancel, by setSuspended(false) or by reset(); onAnimationEnd
     * leaves it set.
     */
    private boolean suspended = false;
    /**
     * Recorded by resize() and showResized() so that collapse() can collapse that container;
     * reset() clears it.
     */
    private transient ContainerWrapper containerWrapper;
    /**
     * Transient, so it is null after deserialization until setHost() runs. Only the public
     * collapse() checks it for null.
     */
    transient ResizeHost host;

    /**
     * Instantiates a new Resized ad controller.
     */
    public ResizedAdController(ResizeHost host) {
        this.host = host;
    }
    /**
     * Resize params.
     */
    public ClosableExpansionProperties getResizeParams() {
        return resizeParams;
    }

    /**
     * Has resize params?
     *
     * @return true if resize params are set.
     */
    public boolean hasResizeParams(){
        return resizeParams != null;
    }

    /**
     * Does creative resized the self.
     *
     * @return true if ad is resized (down).
     */
    public boolean getResized() {
        return resized;
    }

    /**
     * Is view resizing to small size.
     *
     * @return true, if resize operation is in progress.
     */
    public boolean getSuspended() {
        return suspended;
    }


    /**
     * Clear resize params.
     */
    public void clearResizeParams(){
        resizeParams = null;
    }

    /**
     * Sets the suspended state.
     *
     * @param suspended the suspended.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * Resize.
     */
    public void resize(WebContainer view) {
        containerWrapper = new ContainerWrapper(view);

        Rect maxSize = host.getVisibleRect();
        Rect displayRect = host.getBounds();

        Rect resizedRect = LayoutUtils.layoutRect(getResizeParams(), displayRect, maxSize,false);
        Rect closeRect = view.computeCloseRect(getResizeParams().getClosePosition(), resizedRect);

        // A null close rectangle skips the check. Otherwise keepInside is applied only when the
        // close rectangle is not fully inside the host bounds.
        if(closeRect != null) {
            if(!displayRect.contains(closeRect))
                LayoutUtils.keepInside(resizedRect,closeRect,displayRect);
        }
        // Passes animate false and systemControlled true, so a call through resize() always
        // detaches the container and re-adds it to the root view.
        showResized(view, resizedRect, getResizeParams(), false, true);
    }

    /**
     * Show resized.
     *
     *
     * @param view the container to show.
     * @param resizedRect     the rectangle for the containerView.
     * @param properties  the resize properties.
     * @param animate     the animation flag
     * @param systemControlled    true to always re-attach the container
     */
    public void showResized(WebContainer view, Rect resizedRect, ClosableExpansionProperties properties, boolean animate, boolean systemControlled) {
        AdLog.logDebug("showResizedAd");
        if (view == null || resizedRect == null || properties == null){
            AdLog.logErrorWithCaller("show resized ad error");
            return;
        }

        // Recorded here too, because showResized can be called directly, and the public collapse()
        // needs this container.
        containerWrapper = new ContainerWrapper(view);

        // Captured once at show time. The close listener below collapses to this rect, while the
        // public collapse() reads the visible rect again when it is called.
        final Rect originalMaxSize = host.getVisibleRect();

        // Re-attachment is skipped only when the call is not system-controlled and the view
        // already carries the resized_container tag that is set at the end of this method.
        if (systemControlled || view.getTag() == null || !view.getTag().equals("resized_container")) {
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);

            // The container is attached at the host's full width and height, offset by the visible
            // rect's left and top. The resized bounds are then applied by animateBounds and
            // setWebSize below.
            FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(host.getWidth(), host.getHeight());
            rlp.gravity = Gravity.TOP;
            rlp.leftMargin = originalMaxSize.left;
            rlp.topMargin = originalMaxSize.top;

            ((ViewGroup) host.getRootView()).addView(view, rlp);
        }
        view.setWebSize(resizedRect.width(), resizedRect.height());


        ContainerAnimator.animateBounds(resizedRect.width(), resizedRect.height(), resizedRect.left, resizedRect.top, view, false, animate,null);
        view.setSize(new Dimen(resizedRect.width(), resizedRect.height()));
        view.refresh(MraidBridge.PROP_CURRENT_SIZE);
        // In fullscreen the host's top offset is subtracted from the reported y. Example:
        // resizedRect.top 300 with a top offset of 50 reports y 250.
        view.setCurrentPosition(new Point(resizedRect.left, (host.isFullscreen() ? resizedRect.top - host.getTopOffset() : resizedRect.top)));
        view.refresh(MraidBridge.PROP_CURRENT_POSITION);
        view.setForcedState(ContainerState.RESIZED);

        view.refresh(MraidBridge.PROP_STATE);
        view.setTag("resized_container");

        // Scales the web view by screen density. collapse later calls the same helper with the
        // host's size.
        setWebViewSize(view, resizedRect.width(), resizedRect.height());

        // Any touch on the root view collapses the resized container.
        host.getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                collapse();

                // Returning true consumes every touch on the root view, so the root view does not
                // also handle it.
                return true;
            }
        });

        view.showCloseButton(properties.getClosePosition(), true);
        view.setCloseListener(new WebContainer.CloseListener() {
            @Override
            public void onClose(WebContainer view) {
                // Collapses to the visible rect captured when this resize was shown, not to the
                // current one.
                collapse(view, originalMaxSize);
            }
        });
    }

    private void collapse(final WebContainer view, Rect originalMaxSize){

        if(getSuspended())
            return;

        // The web view size and the root touch listener are restored before the animation starts,
        // so both stay restored even if the animation is cancelled.
        setWebViewSize(view, host.getWidth(), host.getHeight());
        host.getRootView().setOnTouchListener(null);

        ContainerAnimator.animatePosition(originalMaxSize.left, originalMaxSize.top, view, false, true, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Suspension begins with the position animation, and the size animation runs
                // alongside it.
                setSuspended(true);
                ContainerAnimator.animateSize(host.getWidth(), host.getHeight(), view, false, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the root view is gone by the end of the animation, the container is left
                // where it is.
                if (host.getRootView() == null)
                    return;

                ((ViewGroup) host.getRootView()).removeView(view);
                try {
                    host.attachContainer(view);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the host throws while taking the container back, the container is set to
                    // the host's size without animation.
                    ContainerAnimator.animateSize(host.getWidth(), host.getHeight(), view, false, false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setSuspended(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void setWebViewSize(WebContainer container, int width, int height) {
        // Pixel sizes are passed through MarkupDetector.scaleToDensity with the device density
        // before they reach the web view.
        float density = container.getContext().getResources().getDisplayMetrics().density;
        container.getWebView().setSize(MarkupDetector.scaleToDensity(width, density), MarkupDetector.scaleToDensity(height, density));
    }

    /**
     * Collapse.
     *
     */
    public void collapse() {
        // Does nothing before any resize, after reset(), or while host is null. Otherwise it
        // collapses to the visible rect at call time.
        if(containerWrapper != null && host != null)
            collapse(containerWrapper.getContainer(), host.getVisibleRect());
    }

    /**
     * Returns the container to its default state. It clears params, the suspended flag, the tag,
     * the close button and the root touch listener, and drops the wrapper so collapse() becomes a
     * no-op.
     */
    public void reset(WebContainer webContainer, ContainerListener loaderListener) {
        clearResizeParams();
        setSuspended(false);
        webContainer.fillParent();
        webContainer.setForcedState(ContainerState.DEFAULT);
        webContainer.refresh(MraidBridge.PROP_STATE);
        webContainer.setLoaderListener(loaderListener);
        webContainer.setTag(null);
        webContainer.removeCloseButton();
        host.getRootView().setOnTouchListener(null);
        containerWrapper = null;
    }

    /**
     * Supplies the geometry and root view for resizing. getRootView() must return a ViewGroup,
     * because showResized and collapse cast it to one.
     */
    public interface ResizeHost {

        int getWidth();
        int getHeight();
        int getTopOffset();
        boolean isFullscreen();
        void attachContainer(WebContainer container);
        Rect getBounds();
        Rect getVisibleRect();
        View getRootView();
    }

    /**
     * Read by resize(). showResized() takes its properties as an argument instead.
     */
    public void setResizeParams(ClosableExpansionProperties resizeParams) {
        this.resizeParams = resizeParams;
    }

    public void setResized(boolean resized) {
        this.resized = resized;
    }

    public void setHost(ResizeHost host) {
        this.host = host;
    }
}
