/*
 * Moves a view from its parent into the activity's android.R.id.content frame so that it fills the
 * frame, and later puts it back in the same slot. toggleReparent() alternates between the two
 * moves. While the view is moved, an empty RelativeLayout of its size holds its place in the old
 * parent. The old index and layout params are kept so that the view can be reinserted exactly
 * there.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class ViewReparenter {
    private transient ReparentableView reparentable;
    private transient FrameLayout contentFrame;
    /**
     * Created once and reused for every move. It must still be in the old parent when
     * restoreToParent() runs.
     */
    private transient RelativeLayout placeholder;
    private ViewGroup.LayoutParams originalParams;

    private boolean reparented = false;
    private int originalIndex = -1;
    /**
     * Used as the bottom margin of the full-size params and cast to int, so any fraction is
     * dropped.
     */
    float bottomMargin = 0;

    /**
     * Creates a reparenter.
     *
     * @param context  the ViewReparenter context
     * @param reparentable    the ReparentableView to reparent
     * @param bottomMargin the bottom margin
     */
    public ViewReparenter(Context context, ReparentableView reparentable, float bottomMargin) {
        placeholder = new RelativeLayout(context);
        this.reparentable = reparentable;
        this.bottomMargin = bottomMargin;
    }

    private boolean restoreToParent() {
        // contentFrame stays null until the first move is tried, so a restore before that reports
        // failure and leaves reparented unchanged.
        if(contentFrame == null)
            return false;

        contentFrame.removeView(reparentable.getView());
        reparentable.getView().requestLayout();

        ViewGroup placeholderParent = (ViewGroup) placeholder.getParent();
        // The view is inserted at originalIndex before the placeholder is removed. If the parent's
        // children are unchanged, the placeholder moves up one place and then leaves, and the view
        // takes its old slot.
        placeholderParent.addView(reparentable.getView(), originalIndex, originalParams);
        placeholderParent.removeView(placeholder);
        placeholderParent.invalidate();

        originalIndex = -1;

        return true;
    }

    private boolean reparentToContent() {
        contentFrame = reparentable.getView().getRootView().findViewById(android.R.id.content);
        if (contentFrame == null)
            return false;

        ViewGroup parent = (ViewGroup) reparentable.getView().getParent();
        if (parent == null)
            return false;

        // Linear search for the view's index. The view always appears among the children because
        // parent came from getParent(). Example: a view that is the third child gets index 2.
        int count = parent.getChildCount();
        int index = 0;
        while (index < count && parent.getChildAt(index) != reparentable.getView())
            ++index;

        reparented = true;
        originalIndex = index;

        originalParams = reparentable.getView().getLayoutParams();
        //adding placeholder when removing webView
        ViewGroup.LayoutParams placeholderParams;
        // Placeholder params match the parent's layout type and copy the view's current width and
        // height. Example: a 320×50 view leaves a 320×50 gap.
        if (parent instanceof RelativeLayout)
            placeholderParams = new RelativeLayout.LayoutParams(reparentable.getView().getWidth(), reparentable.getView().getHeight());
        else
            placeholderParams = new FrameLayout.LayoutParams(reparentable.getView().getWidth(), reparentable.getView().getHeight());

        // The placeholder is added at the view's index before the view is removed, so the siblings
        // after it keep their positions.
        parent.addView(placeholder, index, placeholderParams);

        parent.removeView(reparentable.getView());

        FrameLayout.LayoutParams fullParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fullParams.setMargins(0, 0, 0, (int)bottomMargin);

        View innerView = reparentable.getView();
        innerView.setLayoutParams(fullParams);

        contentFrame.addView(innerView);

        return true;
    }

    /**
     * Reparented.
     *
     */
    public boolean getReparented() {
        return reparented;
    }

    /*
     * Reparent if necessary.
     */
    public void toggleReparent() {
        if (reparentable == null)
            return;

        // A failed move leaves reparented false, and a failed restore leaves it true, so the next
        // toggle tries the same move again.
        if (reparented == false)
            reparented = reparentToContent();
        else if (restoreToParent())
            reparented = false;
    }

    /**
     * Can reparent.
     *
     */
    public interface ReparentableView {

        /**
         * Gets view.
         *
         * @return the view
         */
        View getView();
    }
}
