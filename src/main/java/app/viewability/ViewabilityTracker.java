/*
 * Measures how much of an anchor view is on screen relative to a root content layout, and reports
 * changes to a listener. reset starts a Timer that fires every 250 ms. On each tick,
 * VisibilityTimerTask posts a TimerTickRunnable to the SDK handler, which calls checkVisibility.
 * stop cancels the timer and posts one last check through VisibilityCheckRunnable. checkVisibility
 * compares each new ViewabilityState with the last one, so the listener sees only transitions, and
 * create yields null when no FrameLayout root is found.
 */
package app.viewability;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import ad.device.SdkUtils;

import java.util.Timer;

public class ViewabilityTracker {

    /**
     * View that tracker will utilize to detect visibility and viewable ratio.
     */
    private View anchorView;

    /**
     * View that will be used to define the root view of content
     */
    private View rootView;


    /**
     * Timer for periodically checking visibility
     **/
    private Timer timer;

    private ViewabilityListener listener;

    private ViewabilityState lastState;

    public ViewabilityTracker(View anchorView, View rootView, ViewabilityListener listener ) {
        this.anchorView = anchorView;
        this.rootView = rootView;
        this.listener = listener;
    }

    /**
     * Walks from the view up through each View parent. It returns false as soon as one is not
     * VISIBLE or has zero alpha, and true once the top is reached with all of them shown.
     */
    private boolean isVisibleUpToRoot(View view){
        boolean result = true;
        while (result){
            result = isViewShown(view);

            if(view.getParent() instanceof View)
                view = (View)view.getParent();
            else view = null;

            if(view == null)
                break;

        }
        return result;
    }

    /**
     * Position is relative to the root rect, and the top padding is cut off. E.g. screen location
     * (100, 300), root top-left (0, 50), padding 10, size 200x100 gives left 100, top 260, right
     * 300, bottom 350, an area of 200x90 = 18000.
     */
    private Rect getAnchorRect() {
        Rect anchorRect = new Rect();
        int paddingLocationOffset = anchorView.getPaddingTop();
        int[] location = new int[2];

        anchorView.getLocationOnScreen(location);

        Rect rootRect = getRootRect();


        int left = location[0] - rootRect.left;
        int top = location[1] - rootRect.top + paddingLocationOffset;


        anchorRect.set(
                left, top,
                left + anchorView.getWidth(),
                top + anchorView.getHeight() - paddingLocationOffset
        );

        return anchorRect;
    }

    /**
     * Starts from the root's visible rect on screen, but uses its full width and height, then
     * insets every side by its padding.
     */
    private Rect getRootRect() {
        Rect rootRect = new Rect();
        rootView.getGlobalVisibleRect(rootRect);
        rootRect.right = rootRect.left + rootView.getWidth();
        rootRect.bottom = rootRect.top + rootView.getHeight();
        rootRect.top += rootView.getPaddingTop();
        rootRect.bottom -= rootView.getPaddingBottom();
        rootRect.left += rootView.getPaddingLeft();
        rootRect.right -= rootView.getPaddingRight();
        return rootRect;
    }

    /**
     * The timer is created only once, so repeated reset calls just clear lastState.
     */
    private void startTimer(){
        if(timer == null){
            timer = new Timer();
            timer.schedule(new VisibilityTimerTask(this), 0, 250);
        }
    }

    private void stopTimer(){
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    private double getVisibleRatio() {
        Rect visibleRect = new Rect();
        double ratio = 0;

        // getGlobalVisibleRect returns false when none of the view is visible, which leaves the
        // ratio at 0. E.g. a visible rect of 9000 px over the 18000 px anchor gives 0.5.
        if(anchorView.getGlobalVisibleRect(visibleRect)){
            Rect anchorRect = getAnchorRect();
            double anchorSquare = Math.abs((double) anchorRect.width() * anchorRect.height());
            double objectVisibleSquare = Math.abs(
                    (double) visibleRect.width() * visibleRect.height()
            );
            ratio = objectVisibleSquare / anchorSquare;
        }
        return ratio;
    }

    final void checkVisibility(){
        ViewabilityState state = computeState();

        // A null lastState, right after construction or reset, forces the first state to be
        // reported.
        if (lastState == null || !state.equals(lastState)) {
            if(listener != null){
                listener.onStateChanged(state);
            }
        }

        lastState = state;
    }

    public void reset() {
        lastState = null;
        startTimer();
    }

    public void stop() {
        stopTimer();

        // The final check runs on the handler after the timer is gone, so the listener gets the
        // state at stop time if it changed.
        SdkUtils.getHandler().post(new VisibilityCheckRunnable(this));
    }

    /**
     * @param targetView  The view whose visibility is tracked
     * @return the tracker, or null when no content layout is found
     */
    public static ViewabilityTracker create(Context context, View targetView, ViewabilityListener listener) {

        FrameLayout rootView = findContentLayout(context, targetView );
        if(rootView != null){
            return new ViewabilityTracker(targetView, rootView, listener);
        }
        return null;
    }

    public ViewabilityState computeState() {
        double ratio = getVisibleRatio();

        boolean visible = isViewable(ratio);

        return new ViewabilityState(visible, ratio);
    }

    protected  boolean isWindowVisible() {
        return anchorView.getWindowVisibility() == View.VISIBLE;
    }

    private static View getDecorView(Context context, View contextView) {
        if (context instanceof Activity) {
            return ((Activity) context).getWindow().getDecorView();
        } else {
            return contextView.getRootView();
        }
    }

    /**
     * The result depends on every ancestor being shown and the window being VISIBLE.
     */
    boolean isViewable(double ratio) {
        return isVisibleUpToRoot(anchorView) && isWindowVisible();
    }

    private boolean isViewShown(View view) {
        return view.getVisibility() == View.VISIBLE && view.getAlpha() > 0;
    }


    /**
     * Uses the decor view when it is itself a FrameLayout, otherwise its android.R.id.content
     * child. Returns null if neither is a FrameLayout.
     */
    private static FrameLayout findContentLayout(Context context, View view) {
        FrameLayout contentLayout = null;
        View viewRoot = getDecorView(context, view);

        if (viewRoot instanceof FrameLayout) {
            contentLayout = (FrameLayout) viewRoot;
        } else if (viewRoot != null) {
            View androidRoot = viewRoot.findViewById(android.R.id.content);

            if (androidRoot instanceof FrameLayout) {
                contentLayout = (FrameLayout) androidRoot;
            }
        }
        return contentLayout;
    }

}
