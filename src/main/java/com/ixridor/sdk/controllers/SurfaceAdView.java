/*
 * Builds and removes a SurfaceView-based video area inside a host view. ensureSurface creates,
 * when needed, a full-size RelativeLayout holding a placeholder of videoHeight pixels at the
 * bottom and, above it, a wrapper holding the SurfaceView. It attaches this container to the host
 * and registers SurfaceCallback, which reports CREATED and DESTROYED through setState to the
 * StateListener. show and reload reset delayFactor and call ensureSurface, while hide and
 * removeSurface detach the views and cancel the pending showRunnable.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixridor.sdk.entities.LifecycleState;
import com.ixridor.sdk.network.entities.PlayerType;

import ad.view.AdUtils;
import app.network.util.AdLog;

/**
 * Container for surface-based video placeholder and ad view.
 */
public class SurfaceAdView {
    SurfaceView surfaceView;
    float videoHeight;

    /**
     * Multiplied by 100 to give the delay in milliseconds before showRunnable runs; show and
     * reload set it to 0, so on those paths it is posted with no delay.
     */
    int delayFactor = 0;

    Runnable showRunnable = new StateRetryTask(this);

    LifecycleState currentState;
    StateListener stateListener;
    RelativeLayout container;
    private final PlayerType playerType;

    /**
     * Only resizes a surface that already exists and has layout params; otherwise the call is
     * dropped, so call it after show.
     */
    public void setSize(int width, int height) {
        if (surfaceView == null) {
            return;
        }

        if (surfaceView.getLayoutParams() == null) {
            return;
        }

        surfaceView.getLayoutParams().width = width;
        surfaceView.getLayoutParams().height = height;

        surfaceView.requestLayout();
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    private void setState(LifecycleState state) {
        // A state equal to the current one is ignored, so the listener is told only of changes.
        if (currentState == state) {
            return;
        }

        currentState = state;

        // Copied to a local so the null check and the call use the same listener.
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(currentState);
        }
    }

    // Lets the surface callback update the private state
    static void applyState(SurfaceAdView view, LifecycleState state) {
        view.setState(state);
    }

    public LifecycleState getState() {
        return currentState;
    }

    private RelativeLayout surfaceWrapper;

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    HostView host;

    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    public interface HostView {
        void addView(View view, ViewGroup.LayoutParams params);
        void removeView(View view);
        boolean postDelayed(Runnable runnable, long delay);
        boolean removeCallbacks(Runnable runnable);
        Context getContext();
    }

    public SurfaceAdView(HostView view, PlayerType playerType) {
        this.host = view;
        this.playerType = playerType;
    }

    public SurfaceAdView(HostView view, float videoHeight, PlayerType playerType) {
        this.videoHeight = videoHeight;
        this.host = view;
        this.playerType = playerType;
    }

    final void ensureSurface() {
        AdLog.logIfEnabled(false, "");
        // The view tree is built only when no surface exists.
        if (surfaceView == null) {
            container = new RelativeLayout(host.getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            surfaceView = new SurfaceView(host.getContext());
            // Places the surface above the window, so the container's other views cannot draw over
            // it.
            surfaceView.setZOrderOnTop(true);

            View placeHolder = new View(host.getContext());
            placeHolder.setId(AdUtils.generateUniqueId());
            container.setBackgroundColor(getBackgroundColor());

            // The placeholder sits at the bottom with a height of videoHeight, truncated to int.
            // With the two-argument constructor videoHeight is 0, so the surface wrapper fills the
            // container.
            final RelativeLayout.LayoutParams placeholderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) videoHeight);
            placeholderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            container.addView(placeHolder, placeholderParams);

            surfaceWrapper = new RelativeLayout(host.getContext());

            RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            svParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            surfaceWrapper.addView(surfaceView, svParams);

            RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // ABOVE refers to the placeholder's generated ID, which is why the ID is set before
            // this rule.
            wrapperParams.addRule(RelativeLayout.ABOVE, placeHolder.getId());
            container.addView(surfaceWrapper, wrapperParams);

            host.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            SurfaceHolder holder = surfaceView.getHolder();
            // SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored on newer Android releases, where
            // the type is set automatically.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.addCallback(surfaceCallback);
        }

        // Posted on every call, even when the surface already existed.
        host.postDelayed(showRunnable, delayFactor * 100);
    }

    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    public void hide() {
        AdLog.logIfEnabled(false, "");
        removeSurface();
    }

    public void show() {
        AdLog.logIfEnabled(false, "");
        delayFactor = 0;
        ensureSurface();
    }

    public void reload() {
        AdLog.logIfEnabled(false, "");
        removeSurface();
        delayFactor = 0;
        ensureSurface();
    }

    public void removeSurface() {
        AdLog.logIfEnabled(false, "");

        // Does nothing unless both container and surface exist, so calling hide twice has no
        // further effect.
        if (container == null) {
            return;
        }

        if (surfaceView == null) {
            return;
        }

        // The callback is removed and surfaceView cleared so the next ensureSurface builds a new
        // tree; container is not nulled but is replaced at that point.
        container.removeAllViews();

        surfaceView.getHolder().removeCallback(surfaceCallback);

        surfaceView = null;

        host.removeView(container);
        // Cancels a delayed show still pending, so it cannot run after removal.
        host.removeCallbacks(showRunnable);
    }

    public interface StateListener {
        void onStateChanged(LifecycleState state);
    }
}
