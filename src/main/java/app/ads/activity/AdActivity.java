/*
 * Hosts one fullscreen ad at a time. launch refuses while another is visible, asks the params to
 * fill an intent and tags it with the controller type. onCreate reads that type back, sets the
 * window flags and builds the matching controller, whose view becomes the content. Later lifecycle
 * calls are handed to that controller, and a static flag tracks whether an ad is on screen.
 */
package app.ads.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.ads.activity.controller.BaseAdController;
import app.ads.activity.controller.BaseAdController.ActivityCallback;
import app.ads.activity.controller.BaseAdController.AdLaunchParams;
import app.ads.activity.controller.BaseAdController.ControllerType;
import app.ads.activity.controller.ExpandController;
import app.ads.activity.controller.InterstitialController;
import app.ads.activity.controller.VideoController;
import app.network.util.AdLog;

/**
 * An activity that contains a specific ad container view, shown in
 * fullscreen mode.
 * <p>
 * Starting activity should be done using <code>launch</code> method.
 */
public class AdActivity extends Activity {
    /**
     * Shared by every instance: it is set true in onResume and false in onPause, and launch reads
     * it to refuse a second ad.
     */
    public static boolean visible = false;
    private BaseAdController controller;
    private ActivityCallback listener = new ActivityBridge(this);


    /**
     * Launches a new ad activity with an intent built by the given params.
     * The controller type of the params is passed as an extra.
     */
    public static void launch(Context context, AdLaunchParams params) {
        if (visible) {
            AdLog.logError("Ad already being displayed.");
            return;
        }

        if (params == null) {
            return;
        }

        final Intent intent = params.buildIntent(new Intent(context, AdActivity.class));
        // A null intent from the params cancels the launch silently.
        if (intent == null) return;

        // onCreate reads this back; a missing extra defaults to UNKNOWN's value, -1.
        intent.putExtra("CONTROLLER_TYPE", params.getType().getValue());
        // Needed because the given context need not be an activity, and Android requires this flag
        // to start an activity from outside one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AdLog.logError("AdActivity must be declared in AndroidManifest.xml");
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing null means a normal finish, so the controller sends its finish broadcast rather
        // than an error one.
        controller.finish(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        controller.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }


        final Bundle extras = getIntent().getExtras();
        // For example, an extra of 2 gives INTERSTITIAL, while 1 (RESIZE) or any unknown value
        // matches no case below and leaves controller null.
        final ControllerType type = ControllerType.fromValue(extras.getInt("CONTROLLER_TYPE", ControllerType.UNKNOWN.getValue()));

        switch (type) {
            case EXPAND:
                // For an expand, the web extra bundle must be present; only when its status-bar
                // flag is false is the window made fullscreen and untitled.
                if (!((Bundle) extras.get("WEB_EXTRA")).getBoolean("OUTPUT_STATUS_BAR_VISIBILITY")) {
                    // Window features must be requested before setContentView below, so these
                    // flags are set before the controller's view is created.
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                controller = new ExpandController(this, extras, listener);
                break;
            case VIDEO:
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                controller = new VideoController(this, extras, listener);
                break;
            case INTERSTITIAL:
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                controller = new InterstitialController(this, extras, listener);
                break;
        }

        // Reached for the RESIZE and UNKNOWN types; the activity closes without showing anything.
        if (controller == null) {
            AdLog.logError("Error showing new window, problems initializing activity controller.");
            finish();
            return;
        }

        try {
            setContentView(controller.createView());
        } catch (IllegalArgumentException e) {
            AdLog.logError(e.getMessage());
            // The controller hides its container, may broadcast the error, and closes the activity
            // through the bridge.
            controller.finish("Error creating an AdActivity controller: " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // controller stays null when onCreate returned early, so it is checked before the
        // container is closed.
        if (controller != null) {
            controller.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        visible = false;
        controller.onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        visible = true;
        controller.onResume();
        super.onResume();
    }


    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

}
