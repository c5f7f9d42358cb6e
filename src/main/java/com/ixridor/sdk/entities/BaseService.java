package com.ixridor.sdk.entities;

import android.os.Handler;

import app.network.util.AdLog;
import net.rentarex.XmlAdRequest;

import java.io.Serializable;
import java.util.Observable;

/**
 * Service states are STOPPED, RUNNING, PAUSED and FROZEN. Changes reach observers through
 * notifyChanged. The handler and pending task are transient, so after deserialization getHandler
 * recreates the handler.
 */
public abstract class BaseService extends Observable implements Serializable {

    protected ServiceState state = ServiceState.STOPPED;

    /**
     * A Handler built without a Looper attaches to the constructing thread's Looper, so the
     * service must be created on a Looper thread.
     */
    protected transient Handler handler = new Handler();

    protected transient XmlAdRequest pendingTask;

    /**
     * Counts requests scheduled since the last start or stop. Only log output reads it.
     */
    protected int requestCount;

    protected BaseService() {
        this.state = ServiceState.STOPPED;
    }

    /**
     * Starts the service.
     */
    public void start() {
        AdLog.logDebugWithCaller("start service");
        // Works from any state and is the only way out of FROZEN. Callbacks that are already
        // posted are left in place.
        this.state = ServiceState.RUNNING;
        this.requestCount = 0;
        onStart();
    }

    /**
     * Stops the service.
     */
    public void stop() {
        AdLog.logDebugWithCaller("stop service");
        this.requestCount = 0;
        // The state is set before cancelling, so any ScheduledRequest that still fires sees a
        // non-running service and does nothing.
        this.state = ServiceState.STOPPED;
        cancelPending();
        onStop();
    }

    /**
     * Pauses the service.
     */
    public void pause() {
        AdLog.logDebugWithCaller("pause service");
        if (this.state == ServiceState.RUNNING) {
            this.state = ServiceState.PAUSED;
            // Pausing drops the posted and in-flight requests. resume only restores RUNNING and
            // calls onResume; nothing is re-posted here.
            cancelPending();
            onPause();
        } else {
            AdLog.logDebugWithCaller("service not running nothing to pause");
        }
    }


    /**
     * Resumes the service.
     */
    public void resume() {
        AdLog.logDebugWithCaller("resume service");
        if (this.state == ServiceState.PAUSED) {
            AdLog.logDebugWithCaller("resuming...");
            this.state = ServiceState.RUNNING;
            onResume();
        } else if (this.state == ServiceState.FROZEN) {
            AdLog.logDebugWithCaller("ignoring resume, service is frozen. To start again, use startService.");
        } else {
            AdLog.logDebugWithCaller("ignoring resume, service not started yes");
        }
    }

    /**
     * <p>
     * Freezes the running service. A frozen service can only be started again with {@link #start()}.
     * </p>
     */
    public void freeze() {
        AdLog.logDebugWithCaller("freeze service");
        // Freezing keeps posted callbacks and the pending task. Posted requests then do nothing
        // when they fire, because the state is no longer RUNNING.
        if (this.state == ServiceState.RUNNING) {
            AdLog.logDebugWithCaller("freezing...");
            this.state = ServiceState.FROZEN;
            onFreeze();
        } else {
            AdLog.logDebugWithCaller("ignoring freeze, service is not running");
        }
    }

    protected abstract XmlAdRequest processRequest(final XmlAdRequest xml);

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract void onResume();

    protected abstract void onPause();

    protected abstract void onFreeze();

    protected void cancelPending() {
        // A null token removes every callback and message on this handler, including ones not
        // posted through scheduleRequest.
        getHandler().removeCallbacksAndMessages(null);
        if (null != pendingTask) {
            pendingTask.cancel(true);
            // Cleared so that a second cancelPending skips the cancel call.
            pendingTask = null;
        }
    }

    /**
     * <p>
     * Returns current time in milliseconds (since 1970) in UTC time.
     *
     * @return current time in milliseconds.
     */
    protected long now() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the handler of this service.
     *
     * @return handler.
     */
    public Handler getHandler() {
        // Transient fields come back null after deserialization, so the handler is rebuilt on
        // first use.
        if (null == handler) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Returns current service state.
     *
     * @return current state.
     */
    public ServiceState getState() {
        return state;
    }

    /**
     * Schedules sending a request.
     *
     * @param xmlAdRequest request.
     * @param delay delay in milliseconds.
     */
    public void scheduleRequest(final XmlAdRequest xmlAdRequest, long delay) {
        // A null request is dropped without being counted or logged.
        if (null == xmlAdRequest) {
            return;
        }
        AdLog.logDebugWithCaller("#" + this.requestCount
                + " scheduleRequest: "
                + xmlAdRequest.getResponseType().getName()
                + " in "
                + delay
                + "millis");
        requestCount++;
        // The delay is in milliseconds from now. run executes on the handler's thread.
        getHandler().postDelayed(new ScheduledRequest(this, xmlAdRequest), delay);
    }

    public void notifyChanged(Object data) {
        // setChanged must come first, otherwise Observable.notifyObservers notifies nobody.
        setChanged();
        if (null != data) {
            notifyObservers(data);
        } else {
            notifyObservers();
        }
    }

    /**
     * The enum represents an internal service state.
     */
    public enum ServiceState {

        /**
         * The stopped state means that the service has no scheduled work.
         * Entered with a call to {@link BaseService#stop()}.
         */
        STOPPED(0),

        /**
         * <p>
         * Running service executes scheduled requests.
         * </p>
         * <p>Entered with a call to {@link BaseService#start()}, or with
         * {@link BaseService#resume()} from the {@link #PAUSED} state.</p>
         */
        RUNNING(1),

        /**
         * Entered only from RUNNING by pause, and left through resume or start.
         */
        PAUSED(2),

        /**
         * Entered only from RUNNING by freeze. resume ignores it, and only start leaves it.
         */
        FROZEN(3);

        private int code;

        /**
         * Service state code
         *
         * @param code internal enum value
         */
        ServiceState(int code) {
            this.code = code;
        }
    }
}
