package ad.device;

import android.content.Context;

/**
 * High level task which only starts the real Ad ID retrieval task and device's location fetching in another thread.
 */
class HuaweiAdIdStarter implements Runnable {

    final HuaweiDeviceInfo provider;

    final Context context;

    HuaweiAdIdStarter(HuaweiDeviceInfo provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void run() {
        // Starts a new thread so the blocking ID lookup stays off the handler's thread.
        new Thread(new HuaweiAdIdTask(this)).start();
    }

}
