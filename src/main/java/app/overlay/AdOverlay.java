/*
 * Coordinates one overlay ad. An AdController fetches the ad entity, a PlacementController loads
 * it into a view and starts it, and an InterstitialReceiver listens for the interstitial's
 * lifecycle broadcasts. The callback objects built in the constructor read this object's
 * package-private fields. Through them, the controllers' loaded events feed back into loadAd, and
 * outward events reach the listeners set by the setters. destroy unregisters the receiver
 * registered in the constructor.
 */
package app.overlay;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import app.broadcast.InterstitialReceiver;
import ad.view.AdUtils;
import com.ixridor.sdk.controllers.AdController;
import com.ixridor.sdk.controllers.BannerController;
import com.ixridor.sdk.controllers.VideoSettings;
import com.ixridor.sdk.controllers.BaseAdController;
import com.ixridor.sdk.controllers.PlacementController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ad overlay object
 */

public class AdOverlay implements Serializable {
    transient Context context;

    /**
     * This is shared with PlacementController and returned by ReceiverCallbacks.getViewId, so only
     * interstitial broadcasts tagged with it reach this overlay.
     */
    String sessionId;
    VideoSettings videoSettings;
    //true if show method was called
    boolean showRequested = false;
    AdController.AdListener controllerListener;
    PlacementController.LoadListener viewListener;
    /**
     * An internal relay to stateListener. ReceiverCallbacks calls it, so stateListener can be set
     * or replaced after construction.
     */
    StateListener stateRelay;

    private InterstitialReceiver interstitialReceiver;

    PlacementController viewController;
    AdController adController;

    private final BannerController.VideoSettingsProvider settingsProvider;
    EventListener eventListener;
    AdShownListener shownListener;
    StateListener stateListener;
    InterstitialReceiver.InterstitialListener receiverCallbacks;

    /**
     * The callback objects are created first because the controllers and the receiver are
     * constructed with them.
     */
    public AdOverlay(Context context) {
        controllerListener = new ControllerCallbacks(this);
        viewListener = new ViewCallbacks(this);
        stateRelay = new StateCallbacks(this);
        receiverCallbacks = new ReceiverCallbacks(this);
        settingsProvider = new VideoSettingsProvider(this);

        this.context = context;
        videoSettings = new VideoSettings();
        sessionId = String.valueOf(AdUtils.generateUniqueId());

        adController = new AdController(context);
        adController.setAdListener(controllerListener);

        viewController = new PlacementController(context, sessionId, viewListener, settingsProvider);

        interstitialReceiver = new InterstitialReceiver(receiverCallbacks);
        IntentFilter interstitialFilter = new IntentFilter(InterstitialReceiver.ACTION);
        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(interstitialReceiver, interstitialFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(interstitialReceiver, interstitialFilter);
        }
    }

    public void setTrackers(ArrayList<String> trackers) {
        adController.setTags(trackers);
    }

    /**
     * Each call advances one stage, and ControllerCallbacks and ViewCallbacks call it again when a
     * stage completes. Example: a first call with no entity starts the fetch. onAdLoaded then
     * calls back, finds no content and loads the view. onLoaded calls back, and the view starts
     * only if the controller is resumed and showAd was called.
     */
    public void loadAd() {
        Log.e("AdOverlay", "loadAd");
        //no ad entity yet, so release the view and load one
        if (adController.getEntity() == null) {
            viewController.release();
            adController.start();
        } else {
            //if no content loaded for the view
            if (!viewController.hasContent()) {
                viewController.load(adController.getEntity());
            } else {
                //start only while the controller is resumed
                if (adController.getState() != BaseAdController.ControllerState.RESUMED) {
                    // resume does not call loadAd, so a start skipped here waits for a later
                    // loadAd or showAd call.
                    return;
                }
                //show was not called
                if (!showRequested)
                    return;

                //start ad if there is content present
                viewController.start();
            }
        }
    }

    public void pause() {
        adController.pause();
        viewController.onStop();
    }

    public void resume() {
        adController.resume();
        viewController.onStart();
    }

    /**
     * The flag is set before loadAd, so an overlay that is already loaded starts at once. If it is
     * not loaded yet, the flag lets a later callback start it.
     */
    public void showAd() {
        Log.e("AdOverlay", "showAd");
        setShowRequested(true);
        loadAd();
    }

    public void setAdParams(HashMap<String, String> parameters) {
        adController.setParams(parameters);
    }

    public void destroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, such as on a second destroy call. Ignoring it lets destroy be called
            // repeatedly.
            context.unregisterReceiver(interstitialReceiver);
        } catch (IllegalArgumentException ignore) {
        }
    }

    private void setShowRequested(boolean showRequested) {
        this.showRequested = showRequested;
    }

    public void setAdSlot(int masterTagId) {
        adController.setMasterTagId(masterTagId);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setShownListener(AdShownListener shownListener) {
        this.shownListener = shownListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface EventListener {
        void onReady();

        void onError(String error);
    }

    public interface AdShownListener {
        void onAdShown();
    }

    public interface StateListener {
        void onLeave(AdOverlay overlay);

        void onClick(AdOverlay overlay);
    }

}
