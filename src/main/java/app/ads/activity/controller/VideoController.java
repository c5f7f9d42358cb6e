/*
 * Runs a video interstitial in the activity with a VideoListener attached, and builds its
 * broadcasts with the same InterstitialReceiver factory calls as the web interstitial. finish
 * removes the container as well as hiding it, broadcasts success or the error with the unique id,
 * and then closes the activity.
 */
package app.ads.activity.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.broadcast.BroadcastCommandReceiver;
import app.broadcast.InterstitialReceiver;
import com.ixridor.sdk.containers.VideoInterstitialContainer;
import com.ixridor.sdk.containers.BaseMediaContainer;

public class VideoController extends BaseAdController {
    private VideoInterstitialContainer container;

    public VideoController(Context activity, Bundle extras, ActivityCallback activityListener) {
        // No overlay extra is read, so showOverlay keeps the base default of true.
        super(activity, extras, activityListener);
        this.container = new VideoInterstitialContainer(activity, new VideoListener(this, activityListener), extras.getBundle("WEB_EXTRA"));
    }

    @Override
    public void finish(String error) {
        this.container.hideAndRemove();
        if (error == null) {
            Intent intent = InterstitialReceiver.createFinishIntent();
            BroadcastCommandReceiver.withViewId(uniqueId, intent);
            controllerListener.onIntent(intent);
        } else {
            Intent intent = InterstitialReceiver.createErrorIntent(error);
            BroadcastCommandReceiver.withViewId(uniqueId, intent);
            controllerListener.onIntent(intent);
        }
        controllerListener.onClose();
    }

    @Override
    public BaseMediaContainer getAdView() {
        return container;
    }

    @Override
    public void close() {
        this.container.destroy();
    }
}
