/*
 * Holds the state that ad-loading controllers share: a RequestParams object for device info, the
 * device id fetched in the background, a content url, and flags for started and interactive. The
 * constructor starts a DeviceIdTask at once. That task's callback comes from
 * createDeviceIdListener; it stores the id and calls start again if start was already requested.
 * MraidParamsProvider reads deviceInfo, the device id and the ParameterListener to build requests,
 * so setParameterListener must be called before parameters are asked for. reload throws away the
 * id and starts a new lookup unless one is still running.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.location.Location;

import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.mraid.properties.MraidDeviceIdProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import mraid.listeners.RequestParamsProvider;
import app.device.task.DeviceIdTask;
import app.device.task.DeviceIdTask.DeviceIdCallback;
import app.net.params.RequestParams;
import app.ads.sdk.collections.MultiValueMap;
import ad.view.AdSize;

public abstract class BaseController implements Serializable {

    /**
     * Field initializers run before the constructor body, so both factory methods are called
     * during super construction, before any subclass fields are set. Because these fields are
     * transient and the class is Serializable, deserialization runs neither initializers nor this
     * constructor, so after deserialization they stay null.
     */
    protected transient RequestParamsProvider paramsProvider = createParamsProvider();
    protected transient DeviceIdCallback deviceIdListener = createDeviceIdListener();
    transient ParameterListener parameterListener;

    MraidDeviceIdProperty deviceId;
    RequestParams deviceInfo;
    String contentUrl;

    boolean deviceIdLoaded;
    boolean started = false;
    boolean interactive = false;

    private transient DeviceIdTask deviceIdLoader;

    /**
     * deviceIdListener already exists at this point because its field initializer ran first.
     * Without it, the task would be created with a null callback.
     */
    protected BaseController(Context context) {
        deviceInfo = new RequestParams(context);
        deviceIdLoader = new DeviceIdTask(context, deviceIdListener);
        deviceIdLoader.execute();
    }

    public void setParameterListener(ParameterListener listener) {
        this.parameterListener = listener;
    }

    protected DeviceIdCallback createDeviceIdListener() {
        return new DeviceIdListener(this);
    }

    protected RequestParamsProvider createParamsProvider() {
        return new MraidParamsProvider(this);
    }

    protected MraidDeviceIdProperty getDeviceId() {
        return deviceId;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isDeviceIdLoaded() {
        return deviceIdLoaded;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * The null check covers a controller created by deserialization, where the transient loader is
     * null. Clearing deviceIdLoaded and deviceId before the new task starts means no caller sees
     * the old id while the new one loads. A fresh listener is created for each task.
     */
    protected void reload(Context context) {
        if (deviceIdLoader != null && deviceIdLoader.isRunning())
            return; // already running

        deviceIdLoaded = false;
        deviceId = null;

        deviceIdListener = createDeviceIdListener();
        deviceIdLoader = new DeviceIdTask(context, deviceIdListener);
        deviceIdLoader.execute();
    }

    public abstract void start();
    protected abstract void loadContent();
    protected abstract void loadFromServer();

    /**
     * Supplies the placement, tag ids, targeting data, size and context that MraidParamsProvider
     * copies into every request. Its getContext is used for all device and app lookups.
     */
    public interface ParameterListener {
        AdPlacement getPlacementType();
        int getFallbackMasterTagId();
        int getMasterTagId();
        ArrayList<String> getKeywords();
        HashMap<String, String> getCustomData();
        boolean isFallbackMasterTagUsed();
        boolean isAdditionalDimensionsEnabled();
        Location getLocation();
        Context getContext();
        MultiValueMap getMswValues();
        AdSize getAdSize();
        AdSize[] getAdSupportedSizes();
        double getPrice();
        MultiValueMap getKeyValues();
    }
}
