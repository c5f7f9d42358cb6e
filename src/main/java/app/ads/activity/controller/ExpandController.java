/*
 * Runs an expanded inline ad inside the activity. The constructor reads the expand mode and
 * overlay flag from the extras and builds the container with an ExpandListener. finish hides the
 * container, broadcasts an expand-finish intent tagged with the unique id only on success, and
 * then closes the activity.
 */
package app.ads.activity.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.broadcast.BroadcastCommandReceiver;
import app.broadcast.ExpandReceiver;
import com.ixridor.sdk.containers.BaseMediaContainer;
import com.ixridor.sdk.containers.InlineExpandContainer;
import com.ixridor.sdk.network.entities.PartMode;

public class ExpandController extends BaseAdController {
    PartMode expandType;
    private InlineExpandContainer container;

    public ExpandController(Context activity, Bundle extras, ActivityCallback activityListener) {
        super(activity, extras, activityListener);
        // A missing EXPAND_TYPE is read as -1 and handed to PartMode.fromValue as it is.
        expandType = PartMode.fromValue(extras.getInt("EXPAND_TYPE", -1));
        this.showOverlay = extras.getBoolean("DIM_OVERLAY_ENABLED", true);
        this.container = new InlineExpandContainer(activity, expandType, new ExpandListener(this, activityListener), extras.getBundle("WEB_EXTRA"));
    }

    @Override
    public BaseMediaContainer getAdView() {
        return container;
    }

    @Override
    public void finish(String error) {
        this.container.hide();
        // An error closes the activity without any broadcast.
        if (error == null) {
            Intent intent = ExpandReceiver.createExpandFinishIntent(expandType);
            BroadcastCommandReceiver.withViewId(uniqueId, intent);
            controllerListener.onIntent(intent);
        }
        controllerListener.onClose();
    }

    @Override
    public void close() {
        container.destroy();
    }
}
