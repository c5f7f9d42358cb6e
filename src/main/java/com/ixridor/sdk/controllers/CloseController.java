/*
 * Builds a close button for a view that implements CloseListener and forwards each click on it to
 * that view's onCloseClick(). Visibility and the image are linked: the image shows only while the
 * button is visible and hideImage is false, so both setVisible() and setHideImage() end in
 * updateImage(). It also builds square RelativeLayout params of dpToPx(32) + dpToPx(18) pixels.
 * For a given ClosePosition it computes the close button's rectangle inside an ad rectangle.
 */
package com.ixridor.sdk.controllers;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ad.view.AdUtils;
import app.ui.badge.EmbeddedIconView;
import com.ixridor.sdk.entities.ClosePosition;

/**
 * Custom logic to enable close buttons
 *
 */
public class CloseController {
    /**
     * Created in the constructor, so every other method can use it without a null check.
     */
    private EmbeddedIconView closeButton;
    private boolean visible = false;
    private boolean hideImage = true;
    CloseListener listener;

    /**
     * Main constructor for creating a CloseController.
     */
    public CloseController(View view) {
        if (view == null)
            throw new IllegalArgumentException("Error initializing close controller. View cannot be null!");

        if (!(view instanceof CloseListener))
            throw new IllegalArgumentException("Error initializing close controller. View must implement CloseController.Listener!");

        this.listener = (CloseListener)view;
        // Always true at this point, because the field has just been default-initialised to null;
        // the button is created on every construction.
        if (closeButton == null) {
            closeButton = new EmbeddedIconView(view.getContext());
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCloseClick();
                    }
                }
            });
            closeButton.initialize(view.getContext());
            // Applies the initial visible=false, which sets the button to GONE and turns its image
            // off.
            setVisible(visible);
        }
    }

    /**
     * Sets whether the image is hidden.
     *
     */
    public void setHideImage(boolean hideImage) {
        this.hideImage = hideImage;
        updateImage();
    }

    /**
     * Sets whether the image is shown.
     */
    public void setImageShown(boolean shown) {
        setHideImage(!shown);
    }

    private void updateImage() {
        // Example: visible true with hideImage true gives setShowImage(false). The image needs the
        // button to be visible and the image not hidden.
        closeButton.setShowImage(visible && !hideImage);
    }

    /**
     * Get the close button view.
     */
    public EmbeddedIconView getCloseButton() {
        return closeButton;
    }

    /**
     * Convinience method for setting the visibility of close button.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        closeButton.setVisibility(visible? View.VISIBLE : View.GONE);
        updateImage();
    }

    /**
     * Create view params.
     * Default params.
     */
    public RelativeLayout.LayoutParams createDefaultParams(){
        // The square side is the sum of two separate dp conversions. The params pin the button to
        // the top-right corner of a RelativeLayout parent.
        int size = AdUtils.dpToPx(32) + AdUtils.dpToPx(18);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        return layoutParams;
    }

    /**
     * Current layout parameters
     */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        closeButton.setLayoutParams(params);
    }

    /**
     * Create new layout params.
     */
    public RelativeLayout.LayoutParams createRulesParams(int... rules) {
        int size = AdUtils.dpToPx(32) + AdUtils.dpToPx(18);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(size, size);
        // Each rule gets RelativeLayout.TRUE as its value, which fits parent-alignment and
        // centring rules. With no arguments the params carry only the size.
        for (int rule : rules)
            layoutParams.addRule(rule, RelativeLayout.TRUE);

        return layoutParams;
    }

    /**
     * Get close button rectangle.
     *
     */
    public Rect getCloseRect(ClosePosition closePosition, Rect adRect) {
        // All sides stay -1 for a null position, and for any ClosePosition that a switch below
        // does not list. adRect must be non-null whenever a position is given.
        Rect result = new Rect(-1, -1, -1, -1);
        // Applied to adRect as-is, with no dp conversion, unlike the 50dp layout params.
        final int CLOSE_BUTTON_SIZE = 50;
        if (closePosition == null)
            return result;
        // The first switch sets the vertical band and the second sets the horizontal band, so each
        // position is built from two independent choices.
        switch (closePosition) {
            case BOTTOM_CENTER: case BOTTOM_LEFT: case BOTTOM_RIGHT:
                // Example: adRect.bottom 250 gives top 200 and bottom 250.
                result.top = adRect.bottom - CLOSE_BUTTON_SIZE;
                result.bottom = adRect.bottom;
                break;
            case TOP_CENTER: case TOP_LEFT: case TOP_RIGHT:
                result.top = adRect.top;
                result.bottom = adRect.top + CLOSE_BUTTON_SIZE;
        }
        switch (closePosition) {
            case BOTTOM_CENTER: case TOP_CENTER:
                // Example: adRect left 0 and right 300 give centerX 150, so left 125 and right
                // 175.
                result.left = adRect.centerX() - CLOSE_BUTTON_SIZE / 2;
                result.right = adRect.centerX() + CLOSE_BUTTON_SIZE / 2;
                break;
            case BOTTOM_LEFT: case TOP_LEFT:
                result.left = adRect.left;
                result.right = adRect.left + CLOSE_BUTTON_SIZE;
                break;
            case BOTTOM_RIGHT: case TOP_RIGHT:
                result.left = adRect.right - CLOSE_BUTTON_SIZE;
                result.right = adRect.right;
                break;
        }
        return result;
    }

    /**
     * Callbacks for the close button
     */
    public interface CloseListener {
        /**
         * Called on each click of the close button, on the view that was passed to the
         * constructor.
         */
        void onCloseClick();
    }
}
