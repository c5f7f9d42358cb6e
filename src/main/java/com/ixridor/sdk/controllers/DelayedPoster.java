package com.ixridor.sdk.controllers;

import android.view.View;

/**
 * Holds at most one pending runnable. A new post replaces the previous one.
 */
public class DelayedPoster {
    /**
     * Default delay in milliseconds.
     */
    private int delay = 100;
    private Runnable pendingTask;
    private ViewProvider viewProvider;

    /**
     * Instantiates a new Delayed runner.
     *
     * @param viewProvider the view post interface
     */
    public DelayedPoster(ViewProvider viewProvider){
        this.viewProvider = viewProvider;
    }

    /**
     * Set delay.
     *
     * @param delay the delay
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Cancel pending task.
     */
    public void cancelPending() {
        // A pending task needs viewProvider to still be set, since its view is used to remove the
        // callback.
        if (pendingTask != null)
            viewProvider.getView().removeCallbacks(pendingTask);
        pendingTask = null;
    }

    /**
     * Main posting method for delaying
     * @param runnable
     */
    public void post(Runnable runnable) {
        postDelayed(runnable, delay);
    }

    /**
     * Post with delay time.
     *
     * @param runnable the runnable
     * @param delay    the delay
     */
    public void postDelayed(Runnable runnable, int delay) {
        // After release() every post is ignored.
        if (viewProvider == null)
            return;

        // Cancels first so only the latest runnable runs. A null runnable just cancels.
        cancelPending();
        if (runnable != null) {
            pendingTask = runnable;
            viewProvider.getView().postDelayed(runnable, delay);
        }
    }

    /**
     * Release resources.
     */
    public void release() {
        cancelPending();
        viewProvider = null;
    }

    /**
     * Provides the view used for posting.
     */
    public interface ViewProvider {
        /**
         * Gets view.
         *
         * @return the view
         */
        View getView();
    }
}
