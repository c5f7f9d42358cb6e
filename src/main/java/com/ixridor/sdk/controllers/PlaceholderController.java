/*
 * Keeps an ImageView inside the given container to show a still screenshot of ad content.
 * showScreenshot places a ScreenshotContainer's bitmap in front; for any other container it
 * schedules ClearImageTask 500 ms later. clear cancels that pending task, drops the handler so no
 * further clears are scheduled, and empties the image at once. The Handler is created without a
 * looper argument, so the constructor must run on a thread that has a Looper, usually the main
 * thread.
 */
package com.ixridor.sdk.controllers;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.ScreenshotContainer;

public class PlaceholderController {

    private Runnable clearTask = new ClearImageTask(this);

    private Handler handler;
    ImageView imageView;

    public PlaceholderController(ViewGroup container) {
        if (container == null)
            throw new IllegalArgumentException("Base container must be provided when using a placeholder controller.");

        handler = new Handler();
        imageView = new ImageView(container.getContext());
        // Index 0 puts the image beneath the container's existing children until bringToFront is
        // called.
        container.addView(imageView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows a screenshot of the given container, or clears the placeholder shortly after.
     *
     * @param container container holding a non-interactive view of the ad content.
     */
    public void showScreenshot(BaseContainerView container) {
        if (container == null)
            return;

        if (container instanceof ScreenshotContainer) { // only screenshot containers provide a bitmap
            imageView.setImageBitmap(((ScreenshotContainer) container).getScreenshot());
            imageView.bringToFront();
        } else if (handler != null) { // none after clear
            // The old screenshot stays visible for 500 ms. The same Runnable instance is posted
            // each time, so removeCallbacks in clear can cancel it.
            handler.postDelayed(clearTask, 500);
        }
   }

    /**
     * Clears up any set screenshots.
     */
    public void clear() {
        if (handler != null)
            handler.removeCallbacks(clearTask);
        // After this, a non-screenshot container schedules nothing, because handler is null. A
        // screenshot container still sets its bitmap.
        handler = null;

        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
   }
}
