/*
 * Timer task that forwards each scheduled run to its tracker's poll method.
 */
package tracking.viewability;

import java.util.TimerTask;

class ViewabilityPollTask extends TimerTask {
    final ViewabilityTracker owner;

    ViewabilityPollTask(ViewabilityTracker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.poll();
    }
}
