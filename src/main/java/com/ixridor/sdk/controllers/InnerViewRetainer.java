/*
 * Keeps a BaseContainerView alive across activity recreation by holding it in an MraidFragment
 * added to the activity's content area. attachInnerView() must run first. It finds the fragment by
 * its saved tag or adds a new one. Until then setInnerView() does nothing and getInnerView()
 * returns null.
 */
package com.ixridor.sdk.controllers;

import android.app.Activity;
import android.content.Context;

import java.io.Serializable;

import app.network.util.AdLog;
import com.ixridor.sdk.containers.BaseContainerView;
import mraid.bridge.MraidFragment;

/**
 * Container for ensuring actual view object is being keep for life cycle configuration changes
 *
 */
public class InnerViewRetainer  implements Serializable{

    private transient MraidFragment fragment;
    /**
     * Not transient, unlike the fragment. After deserialization this tag lets attachInnerView()
     * find the existing fragment again.
     */
    private String fragmentTag;

    /**
     * Attaches the {@link BaseContainerView} to holding activity.
     */
    public BaseContainerView attachInnerView(Context context) {
        if (context == null)
            return null;

        // Only an Activity offers the fragment manager used here; any other context logs an error
        // and yields null.
        if (!(context instanceof Activity)) {
            AdLog.logError("Passed context is not activity type, cannot retain inner view");
            return null;
        }

        Activity activity = (Activity) context;
        fragment = (MraidFragment) activity.getFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = new MraidFragment();
            // The new fragment's toString() becomes both its tag and its placement id, so the
            // lookup above finds it on later calls.
            fragmentTag = fragment.toString();
            fragment.setPlacementId(fragmentTag);

            activity.getFragmentManager().
                    beginTransaction().
                    add(android.R.id.content, fragment, fragment.getPlacementId()).
                    commit();
        }

        return fragment.getContainer();
    }

    /**
     * Set actual {@link BaseContainerView} to be obtained when needed
     */
    public void setInnerView(BaseContainerView container) {
        if (fragment == null)
            return;

        fragment.setContainer(container);
    }

    /**
     * Obtain actual {@link BaseContainerView}
     */
    public BaseContainerView getInnerView() {
        if (fragment == null)
            return null;

        return fragment.getContainer();
    }
}
