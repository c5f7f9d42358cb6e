/*
 * Forwards a controller's callbacks to the hosting activity: each intent is sent as a broadcast
 * from it, and a close finishes it with no exit animation.
 */
package app.ads.activity;

import android.content.Intent;

import app.ads.activity.controller.BaseAdController.ActivityCallback;

class ActivityBridge implements ActivityCallback {
    final AdActivity activity;

    ActivityBridge(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIntent(Intent intent) {
        activity.sendBroadcast(intent);
    }

    @Override
    public void onClose() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
