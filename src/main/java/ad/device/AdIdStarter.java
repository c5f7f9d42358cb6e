package ad.device;

import android.content.Context;

/**
 * High level task which only starts the real Ad ID retrieval task and device's location fetching in another thread.
 */
class AdIdStarter implements Runnable {

    final AdIdProvider provider;

    final Context context;

    AdIdStarter(AdIdProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void run() {
        // Hands off to a new thread so the blocking ID lookup never runs on the handler's thread.
        new Thread(new AdIdTask(this)).start();
    }

}
