package ad.device;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.webkit.URLUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import ad.listener.ConfigListener;
import ad.listener.RemoteConfig;
import ad.log.Logger;
import ad.model.LogController;
import ad.request.PrivacyInfo;

/**
 * Holds SDK settings set at init plus values from remote configuration, and receives the remote
 * fetch callbacks.
 */
public class AdConfig implements ConfigListener {

    /**
     * TAG for logging.
     */
    public static final String TAG = "c";

    /**
     * Current remote configuration.
     */
    private RemoteConfig remoteConfig;

    private boolean testMode = false;

    private boolean locationEnabled = true;

    private Location location = null;

    private String userId = null;

    /**
     * Default ad call host, replaced only by a valid "adCallBaseURL" from remote configuration.
     */
    private String baseUrl = "https://mobile.sdk-host.example";

    private String customBaseUrl = null;

    private int siteId = 0;

    private int networkId = 0;

    /**
     * Runs the retries of failed configuration fetches; created at the first failure.
     */
    private Timer retryTimer;

    protected HashMap<String, Object> postParams = new HashMap<String, Object>();

    protected HashMap<String, String> getParams = new HashMap<String, String>();

    boolean updateAvailable = false;

    /**
     * Only subclasses or classes in this package can create instances.
     */
    protected AdConfig() { }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public Location getLocation() {
        return location;
    }

    public void reload() {
        refreshRemoteConfig(false);
    }

    /**
     * Returns the internal map, not a copy, so changes by callers affect later ad calls.
     */
    public Map<String, String> getGetParameters() {
        return getParams;
    }

    public Map<String, Object> getPostParameters() {
        return postParams;
    }

    /**
     * Compares exactly the fields that hashCode hashes; customBaseUrl, remoteConfig and the parameter
     * maps are left out. Keep both lists in sync.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdConfig)) {
            return false;
        }

        AdConfig other = (AdConfig) o;

        return
                this.testMode == other.testMode
                && this.locationEnabled == other.locationEnabled
                && ((this.location != null) ? this.location.equals(other.location) : (other.location == null))
                && ((this.userId != null) ? this.userId.equals(other.userId) : (other.userId == null))
                && ((this.baseUrl != null) ? this.baseUrl.equals(other.baseUrl) : (other.baseUrl == null))
                && this.siteId == other.siteId
                && this.networkId == other.networkId;
    }

    /**
     * A non-empty customBaseUrl takes precedence over the default or remote base URL.
     */
    public String getBaseUrl() {
        return (this.customBaseUrl != null && this.customBaseUrl.length() > 0) ? this.customBaseUrl : this.baseUrl;
    }

    public String getUserId() {
        return userId;
    }

    public PrivacyInfo createPrivacyInfo()
    {
        return new PrivacyInfo(SdkUtils.getAppContext(), false, this.getUserId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        Object[] objects = new Object[] {
                this.testMode, this.locationEnabled, this.location,
                this.userId, this.baseUrl, this.siteId, this.networkId };
        return Arrays.hashCode(objects);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------------- Properties
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * Gets the network ID defined by the current SDK configuration.
     *
     * @return The network ID.
     */
    public int getNetworkId() {
        return networkId;
    }

    /**
     * Has remote configuration.
     *
     * @return true if a remote configuration is available, false otherwise.
     */
    public boolean hasRemoteConfig() {
        return remoteConfig != null;
    }

    /**
     * Is the SDK in test mode ?
     *
     * @return true if test mode is enabled, false otherwise.
     */
    public boolean isTestMode() {
        return testMode;
    }

    /**
     * Main initialization.
     *
     * @param context   Valid context.
     * @param siteId    Site ID, must be greater than zero.
     * @param remoteConfig  Optional remote configuration, can be null.
     */
    protected void init(Context context, final int siteId, RemoteConfig remoteConfig) {
        // Checked before SdkUtils.init, so an invalid ID leaves the SDK uninitialised.
        if (siteId <= 0) {
            throw new ConfigException("Invalid siteID: must be > 0.");
        }
        SdkUtils.init(context);
        this.siteId = siteId;
        this.remoteConfig = remoteConfig;
        // Requests a non-forced refresh; with no remote configuration this does nothing.
        reload();
    }

    /**
     * Sets the SDK configuration.
     *
     * This will only be called as a callback from {@link #onLoaded}.
     *
     * @param config The new SDK configuration.
     */
    protected void applyConfig(Map<String, Object> config, Map<String, Object> sections) {
        // Drop invalidation message
        parseConfig(config, sections, null, Integer.MAX_VALUE);
    }

    /**
     * Refreshes the remote configuration, if any.
     */
    public void refreshRemoteConfig(boolean force) {
        if (remoteConfig != null) {
            remoteConfig.refresh(force);
        }
    }

    /**
     * Parses the SDK configuration map and update internal values consequently.
     *
     * @param config The new SDK configuration.
     * @param sections The other sections of the remote configuration.
     * @param logger Log controller that will be used to send invalidation message such as errors.
     * @param sdkVersion Current SDK version.
     */
    protected void parseConfig(Map<String, Object> config, Map<String, Object> sections, LogController logger, int sdkVersion) {

        Object val;
        Map<?, ?> additionalParams;
        Object params;

        // New version of SDK available ?
        updateAvailable = false;
        // applyConfig passes Integer.MAX_VALUE as sdkVersion, and no Integer exceeds it, so
        // updateAvailable stays false on that path.
        if ((val = config.get("latestSDKVersionId")) instanceof Integer && (Integer)val > sdkVersion) {
            updateAvailable = true;
            Log.w("SCSLibrary", "[MobileSdk] Warning: a newer version of the SDK exists!");
            if ((val = config.get("latestSDKMessage")) instanceof String && !((String)val).isEmpty()) {
                Log.w("SCSLibrary", "[MobileSdk] " + val);
            }
        }

        // Network ID
        if ((val = config.get("networkId")) instanceof Integer && (Integer)val > 0) {
            // Only a positive Integer replaces networkId; otherwise the previous value is kept and
            // the logger, if any, reports a wrong site ID.
            networkId = (Integer)val;
        } else if (logger != null) {
            logger.reportWrongSiteId();
        }

        // Base URL
        if ((val = config.get("adCallBaseURL")) instanceof String && ((String)val).length() > 0 && URLUtil.isValidUrl((String)val)) {
            // Empty or invalid URLs keep the current baseUrl.
            baseUrl = (String)val;
        }

        // AdCall additional parameters
        if ((val = config.get("adCallAdditionalParameters")) instanceof Map<?, ?>) {
            additionalParams = (Map<?, ?>)val;

            // POST params
            try {
                params = additionalParams.get("post");
                if (params instanceof Map<?, ?>) {
                    // POST parameters are replaced as a whole by a copy; their values are not
                    // type-checked.
                    postParams = new HashMap<String, Object>((Map<String, Object>) params);
                } else if (logger != null && params != null) {
                    // Reported only when "post" is present but not a map; a missing key is silent.
                    logger.reportInvalidParameters(LogController.HttpMethod.POST);
                }
            } catch (Exception ex) {
                if (logger != null) {
                    logger.reportInvalidParameters(LogController.HttpMethod.POST);
                }
            }

            // GET params
            try {
                params = additionalParams.get("get");
                if (params instanceof Map<?, ?>) {
                    // Unlike POST, GET entries are merged into the existing map, so keys from
                    // earlier configurations persist. Non-String values are skipped and reported
                    // once after the loop; a non-String key throws here, is reported by the catch
                    // below, and entries already put remain.
                    Map<String, ?> newGetParams = (Map<String, ?>) params;
                    boolean invalidate = false;
                    for (String item : newGetParams.keySet()) {
                        if (newGetParams.get(item) instanceof String) {
                            getParams.put(item, (String) newGetParams.get(item));
                        } else {
                            invalidate = true;
                        }
                    }
                    if (invalidate && logger != null) {
                        logger.reportInvalidParameters(LogController.HttpMethod.GET);
                    }
                } else if (logger != null && params != null) {
                    logger.reportInvalidParameters(LogController.HttpMethod.GET);
                }
            } catch (Exception ex) {
                if (logger != null) {
                    logger.reportInvalidParameters(LogController.HttpMethod.GET);
                }
            }
        } else if (val != null && logger != null) {
            // Reached when "adCallAdditionalParameters" is present but not a map; val still holds
            // that value.
            logger.reportInvalidParameters(null);
        }

        Logger.getInstance().debugWithTag(TAG, "configuration successful updated with networkId=" + networkId + " / baseUrl=" + baseUrl);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // REMOTE CONFIGURATION LISTENER

    @Override
    public void onLoaded(Map<String, Object> config, Map<String, Object> sections) {
        applyConfig(config, sections);
    }

    @Override
    public void onFailure(final Exception e) {
        Logger.getInstance().error("Unable to fetch remote configuration: " + e.toString());
        // Only failures other than RemoteConfig.ConfigException are retried. Each retry is a task
        // on this config's one Timer firing once after 5000 ms, and each later failure schedules
        // another, with no limit.
        if (!(e instanceof RemoteConfig.ConfigException)) {
            Logger.getInstance().debugWithTag(TAG, "configuration fetch failed because of a network error, retrying in 5000ms");
            if (retryTimer == null) {
                retryTimer = new Timer();
            }
            retryTimer.schedule(new RefreshTask(this), 5000L);
        }
    }

    /**
     * SDK configuration exceptions.
     */
    public class ConfigException extends RuntimeException
    {
        /**
         * Inner class, so each instance holds a reference to an enclosing AdConfig and needs one
         * to be created.
         */
        ConfigException(String reason)
        {
            super(reason);
        }
    }
}
