package app.overlay;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import app.broadcast.InterstitialReceiver;
import ad.view.AdUtils;
import com.ixridor.sdk.controllers.A;
import com.ixridor.sdk.controllers.I;
import com.ixridor.sdk.controllers.VideoSettings;
import com.ixridor.sdk.controllers.qa;
import com.ixridor.sdk.controllers.v;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ad overlay object
 */

public class AdOverlay implements Serializable {
    /**
     * Transient, so a deserialized instance has a null context.
     */
    transient Context context;

    /**
     * Handed to the view controller and returned as the receiver's view id. Broadcasts whose
     * BC_VIEW_ID does not match it are dropped.
     */
    String sessionId;
    VideoSettings videoSettings;
    //true if show method was called
    boolean showRequested = false;
    A.a_2 controllerListener;
    v.a_2 viewListener;
    StateListener stateRelay;

    private InterstitialReceiver interstitialReceiver;

    v viewController;
    A adController;

    private final I.a_2 settingsProvider;
    EventListener eventListener;
    AdShownListener shownListener;
    StateListener stateListener;
    InterstitialReceiver.InterstitialListener receiverCallbacks;

    /**
     * The callbacks are built first because the controllers and the receiver take them at
     * construction. A receiver is registered on this context, and destroy() unregisters it.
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

        adController = new A(context);
        adController.a(controllerListener);

        viewController = new v(context, sessionId, viewListener, settingsProvider);

        interstitialReceiver = new InterstitialReceiver(receiverCallbacks);
        IntentFilter interstitialFilter = new IntentFilter(InterstitialReceiver.ACTION);
        // The overload with an export flag exists only from API 33. NOT_EXPORTED keeps broadcasts
        // from other apps out. With no Handler given, listener calls arrive on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(interstitialReceiver, interstitialFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(interstitialReceiver, interstitialFilter);
        }
    }

    public void setTrackers(ArrayList<String> trackers) {
        adController.a(trackers);
    }

    /**
     * Called again from every controller and view callback. Each call advances one step: fetch,
     * hand the content to the view, then start.
     */
    public void loadAd() {
        Log.e("AdOverlay", "loadAd");
        //no ad entity yet, so release the view and load one
        if (adController.m() == null) {
            viewController.d();
            adController.g();
        } else {
            //if no content loaded for the view
            if (!viewController.a()) {
                viewController.a(adController.m());
            } else {
                //start only while the controller is resumed
                if (adController.j() != qa.a_2.RESUMED) {
                    return;
                }
                //show was not called
                if (!showRequested)
                    return;

                //start ad if there is content present
                viewController.e();
            }
        }
    }

    public void pause() {
        adController.k();
        viewController.b();
    }

    public void resume() {
        adController.l();
        viewController.c();
    }

    /**
     * The flag is set before loadAd so the final branch can start content that is already loaded.
     * Otherwise playback waits for the next callback that re-runs loadAd.
     */
    public void showAd() {
        Log.e("AdOverlay", "showAd");
        setShowRequested(true);
        loadAd();
    }

    public void setAdParams(HashMap<String, String> parameters) {
        adController.a(parameters);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when nothing is registered, so a second
     * destroy is ignored.
     */
    public void destroy() {
        try {
            context.unregisterReceiver(interstitialReceiver);
        } catch (IllegalArgumentException ignore) {
        }
    }

    private void setShowRequested(boolean showRequested) {
        this.showRequested = showRequested;
    }

    public void setAdSlot(int masterTagId) {
        adController.a(masterTagId);
    }

    /**
     * Listeners are read at callback time, and passing null silences them.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setShownListener(AdShownListener eventListener) {
        this.shownListener = eventListener;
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
