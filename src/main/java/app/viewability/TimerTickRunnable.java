/*
 * Runs on the SDK handler and performs one visibility check for the timer task's tracker.
 */
package app.viewability;

class TimerTickRunnable implements Runnable {

    final VisibilityTimerTask task;

    TimerTickRunnable(VisibilityTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.tracker.checkVisibility();

    }
}
