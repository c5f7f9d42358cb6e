/*
 * Timer task fired on the Timer thread every 250 ms. It only posts a TimerTickRunnable, so the
 * check itself runs on the SDK handler's thread.
 */
package app.viewability;

import ad.device.SdkUtils;

import java.util.TimerTask;

class VisibilityTimerTask extends TimerTask {

    final ViewabilityTracker tracker;

    VisibilityTimerTask(ViewabilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        SdkUtils.getHandler().post(new TimerTickRunnable(this));
    }
}
