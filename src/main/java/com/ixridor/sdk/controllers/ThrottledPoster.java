package com.ixridor.sdk.controllers;

/**
 * Controls throttled update routines.<br>
 * Simply ignoring any further requests and
 * notifying listeners only about first
 * triggered request.<br>
 * On next request you should call
 * {@link PlaybackTracker#onResume()}
 *
 */
public final class ThrottledPoster extends DelayedPoster {
    /**
     * Never reset, so only the very first request is ever delayed.
     */
    private int callCount = 0;

    public ThrottledPoster(ViewProvider viewProvider) {
        super(viewProvider);

        // The first request waits 500 ms.
        setDelay(500);
    }


    /**
     * This is a no-op. release() still calls it, so release() no longer removes the delayed first
     * request.
     */
    @Deprecated
    @Override
    public void cancelPending() {

    }

    /**
     * Plain posting is disabled; request() uses super.post() instead.
     */
    @Deprecated
    @Override
    public void post(Runnable runnable) {

    }

    /**
     * Cancel pending request.
     *
     * @param tracker the {@link PlaybackTracker }
     */
    public void cancelRequest(PlaybackTracker tracker) {
        if (tracker != null)
            tracker.onPause();
    }

    /**
     * Optimizations over schedules are made here.
     * Client can call this method as much as he wants.
     * Only the first request is delayed.
     *
     * @param tracker the {@link PlaybackTracker }
     */
    public void request(final PlaybackTracker tracker) {
        if (tracker == null) return;

        /*
         * First request made
         */
        if (callCount > 0) {
            // Every request after the first resumes the tracker immediately.
            tracker.onResume();
        } else {
            /*
             * Delay the first request only
             */
            super.post(new Runnable() {
                @Override
                public void run() {
                    tracker.onResume();
                }
            });
        }
        /*
         * Pending & peeked requests
         */
        callCount++;
    }
}
