/*
 * Base of the fullscreen ad controllers that the activity chooses from. The constructor reads the
 * unique id from the extras and builds a progress overlay. createView stacks that overlay under
 * the subclass's ad view inside a layout that consumes touches. The lifecycle hooks register a
 * broadcast receiver on resume and unregister it on pause. Subclasses supply the ad view, a finish
 * with or without an error, and close. ControllerType maps the int extra to a kind, and
 * AdLaunchParams builds the launch intent.
 */
package app.ads.activity.controller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.broadcast.BackgroundPositionReceiver;
import app.ads.widgets.ProgressOverlay;
import com.ixridor.sdk.containers.BaseMediaContainer;

public abstract class BaseAdController {
    protected RelativeLayout layout;
    protected Context context;
    protected Bundle extras;
    protected ProgressOverlay overlayView;
    /**
     * Subclasses may overwrite this in their constructors; createView reads it, so it must be
     * settled before the view is built.
     */
    protected boolean showOverlay = true;
    protected ActivityCallback controllerListener;
    private BackgroundPositionReceiver receiver;
    protected String uniqueId;

    protected BaseAdController(Context activity, Bundle extras, ActivityCallback activityListener) {
        this.extras = extras;
        // Tags every broadcast the subclasses send, and the position receiver asks for it through
        // UniqueIdProvider.
        this.uniqueId = extras.getString("BUNDLE_ACTIVITY_UNIQUE_ID");
        this.controllerListener = activityListener;
        this.context = activity;
        this.overlayView = new ProgressOverlay(activity);
    }

    /**
     * Called when activity has been constructed and encountered a configuration
     * change to notify view instance
     *
     * @param config new configuration
     */
    public void onConfigurationChanged(Configuration config) {
        getAdView().onConfigurationChanged(config);
        overlayView.updateLayout();
    }

    /**
     * Creates this controller associated view
     *
     * @return new default root view for this controller
     */
    public final View createView() {
        layout = new RelativeLayout(context);
        // TouchBlocker returns true for every event, so touches landing on the layout rather than
        // on a child are consumed here.
        layout.setOnTouchListener(new TouchBlocker(this));
        if (showOverlay) {
            // Index 0 places the overlay beneath the ad view added next.
            layout.addView(overlayView, 0);
        }
        layout.addView(getAdView());
        return layout;
    }


    public void onPause() {
        // Undoes the registration made in onResume; the pair must stay balanced, since
        // unregistering a receiver that is not registered throws.
        context.unregisterReceiver(receiver);
        getAdView().onAttached();
    }

    public void onResume() {
        // A new receiver is built on each resume and asks UniqueIdProvider for this controller's
        // id.
        receiver = new BackgroundPositionReceiver(new UniqueIdProvider(this));
        // From Android 13 (TIRAMISU) a runtime receiver must say whether it is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter("com.ixridor.app.GENERAL_ACTIVITY_RECEIVER"),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter("com.ixridor.app.GENERAL_ACTIVITY_RECEIVER"));
        }
        getAdView().generateUniqueId();
    }

    /**
     * Returns the widget responsible for loading/displaying of ad.
     *
     * @return ad container view held by this controller
     */
    public abstract BaseMediaContainer getAdView();

    public abstract void close();

    public abstract void finish(String error);

    public enum ControllerType {
        UNKNOWN(-1), EXPAND(0), RESIZE(1), INTERSTITIAL(2), VIDEO(3);

        private int value;

        ControllerType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ControllerType fromValue(int value) {
            // Inverse of getValue: for example, 3 gives VIDEO, while -1 or any unlisted number
            // gives UNKNOWN.
            switch (value) {
                case 0:
                    return EXPAND;
                case 1:
                    return RESIZE;
                case 2:
                    return INTERSTITIAL;
                case 3:
                    return VIDEO;
                default:
                    return UNKNOWN;
            }
        }

    }

    public interface ActivityCallback {
        void onIntent(Intent intent);

        void onClose();
    }

    public interface AdLaunchParams {
        ControllerType getType();

        Intent buildIntent(Intent intent);
    }
}
