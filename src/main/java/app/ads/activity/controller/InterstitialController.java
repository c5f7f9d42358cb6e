/*
 * Runs a web interstitial in the activity, with the container built from the web extra and an
 * InterstitialListener attached. finish hides the container, broadcasts either a finish intent or
 * an error intent carrying the message, each tagged with the unique id, and then closes the
 * activity.
 */
package app.ads.activity.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.broadcast.BroadcastCommandReceiver;
import app.broadcast.InterstitialReceiver;
import com.ixridor.sdk.containers.BaseMediaContainer;
import com.ixridor.sdk.containers.WebInterstitialContainer;

public class InterstitialController extends BaseAdController {
    private WebInterstitialContainer container;

    public InterstitialController(Context activity, Bundle extras, ActivityCallback activityListener) {
        super(activity, extras, activityListener);
        // Defaults to showing the dim overlay when the extra is absent.
        this.showOverlay = extras.getBoolean("DIM_OVERLAY_ENABLED", true);
        this.container = new WebInterstitialContainer(activity, new InterstitialListener(this, activityListener), extras.getBundle("WEB_EXTRA"));
    }

    @Override
    public void finish(String error) {
        this.container.hide();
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
