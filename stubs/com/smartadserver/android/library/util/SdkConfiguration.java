// Stand-in for the outside SDK's configuration singleton (not the real one): the concrete
// ad.device.AdConfig that AdLoader and AdCallReporter read; the "logger" section of the remote
// configuration goes to the remote logger.
package com.smartadserver.android.library.util;

import android.content.Context;

import java.util.Map;

import ad.device.AdConfig;
import ad.events.reporting.AdEventTracker;
import ad.listener.RemoteConfig;

public class SdkConfiguration extends AdConfig {

    private static SdkConfiguration instance;

    private int adCallTimeout = 10000;

    public static synchronized SdkConfiguration getInstance() {
        if (instance == null) {
            instance = new SdkConfiguration();
        }
        return instance;
    }

    /**
     * Milliseconds an ad call may take.
     */
    public int getAdCallTimeout() {
        return adCallTimeout;
    }

    @Override
    public void init(Context context, int siteId, RemoteConfig remoteConfig) {
        super.init(context, siteId, remoteConfig);
    }

    @Override
    protected void applyConfig(Map<String, Object> config, Map<String, Object> sections) {
        Object logger = sections != null ? sections.get("logger") : null;
        if (logger instanceof Map) {
            AdEventTracker.getInstance().updateConfig((Map<String, Object>) logger);
        }
        super.applyConfig(config, sections);
        if (config.get("adCallTimeout") instanceof Integer && (Integer) config.get("adCallTimeout") > 0) {
            adCallTimeout = (Integer) config.get("adCallTimeout");
        }
    }
}
