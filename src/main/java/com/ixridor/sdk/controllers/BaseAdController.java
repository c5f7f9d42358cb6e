/*
 * Base for ad controllers that load only while RESUMED. pause() and resume() switch the state, and
 * start() uses the base-class flags to choose between loadContent() and loadFromServer().
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

abstract public class BaseAdController extends BaseController implements Serializable {

    public enum ControllerState {
        UNINITIALIZED(-1),
        RESUMED(0),
        PAUSED(1);

        ControllerState(int code) {
            this.code = code;
        }

        private int code;
    }

    /**
     * Starts UNINITIALIZED, so start() loads nothing until resume() has run at least once.
     */
    ControllerState state = ControllerState.UNINITIALIZED;
    protected transient Context context;

    protected BaseAdController(Context context) {
        super(context);
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        // started is set even when the state is not RESUMED and nothing is loaded.
        started = true;

        // Interactive mode or content takes precedence and goes to loadContent(). Otherwise a known
        // device id goes to loadFromServer().
        if(state == ControllerState.RESUMED) {
            if ((interactive || !TextUtils.isEmpty(contentUrl))) {
                loadContent();
            }else if (deviceId != null || deviceIdLoaded) {
                loadFromServer();
            }
        }
    }

    public ControllerState getState() {
        return state;
    }

    public void pause() {
        state = ControllerState.PAUSED;
    }

    /**
     * The state becomes RESUMED only after reload(context) returns, so a start() reached from
     * inside reload still sees the previous state.
     */
    public void resume() {
        reload(context);
        state = ControllerState.RESUMED;
    }
}
