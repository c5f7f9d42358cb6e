package ad.device;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

    final AdConfig config;

    RefreshTask(AdConfig config) {
        this.config = config;
    }

    /**
     * Runs on the Timer's background thread and asks the remote configuration for a non-forced refresh.
     */
    @Override
    public void run() {
        config.reload();
    }

}
