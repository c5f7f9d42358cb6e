/*
 * Keeps a last known ScreenOrientation for subclasses, starting as UNDEFINED, and compares it with
 * the device configuration. computeOrientation derives landscape or portrait from the host's
 * screen size, so a host must be set through setHost first. The host is transient: after
 * deserialization it is null until set again, while the stored orientation is kept.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.content.res.Configuration;

import com.ixridor.sdk.network.entities.Dimen;
import com.ixridor.sdk.network.entities.ScreenOrientation;

import java.io.Serializable;

public abstract class OrientationController implements Serializable {

    protected transient ContextHost host;
    protected ScreenOrientation orientation = ScreenOrientation.UNDEFINED;

    public void setHost(ContextHost host) {
        this.host = host;
    }

    public ScreenOrientation getOrientation() {
        return orientation;
    }

    /**
     * Compares the device configuration with the stored orientation.
     *
     * @param context a valid context
     * @return true if the device is in landscape while the stored orientation is portrait,
     * or in portrait while the stored orientation is landscape
     */
    public boolean isOrientationChanged(Context context) {
        // Example: configuration landscape with stored PORTRAIT gives true. A stored UNDEFINED, a
        // null context, or a configuration that is neither landscape nor portrait always gives
        // false.
        if (context == null)
            return false;

        int cfgOrientation = context.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == cfgOrientation && orientation == ScreenOrientation.PORTRAIT) {
            return true;
        } else if (Configuration.ORIENTATION_PORTRAIT == cfgOrientation && orientation == ScreenOrientation.LANDSCAPE) {
            return true;
        }
        return false;
    }

    /**
     * Resolves current screen orientation (either landscape or portrait)
     * @return current screen orientation
     */
    protected ScreenOrientation computeOrientation() {
        // Only a strictly wider screen counts as landscape, so a 1080 by 1080 size gives PORTRAIT.
        Dimen size = host.getScreenSize();
        if (size.width > size.height)
            return ScreenOrientation.LANDSCAPE;
        else
            return ScreenOrientation.PORTRAIT;
    }

    public interface ContextHost {
        void onLayoutChanged();
        Context getContext();
        Dimen getScreenSize();
    }
}
