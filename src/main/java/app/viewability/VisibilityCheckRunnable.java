/*
 * Performs a single visibility check on the tracker when run; stop posts it to get a final check.
 */
package app.viewability;

class VisibilityCheckRunnable implements Runnable {

    final ViewabilityTracker tracker;

    VisibilityCheckRunnable(ViewabilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.checkVisibility();
    }
}
