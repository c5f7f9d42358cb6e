package app.net.settings;

import ad.view.AdSize;
import app.ads.sdk.collections.MultiValueMap;
import app.network.util.AdLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Application level settings for an ad: label, master tag ids, banners, keywords, key-values and MSW values.
 * Keywords and key-values are trimmed to 200 characters each.
 */
public class AdSettings implements Serializable {

    /**
     * Set through the setters below without any checks.
     */
    protected String label;
    protected HashMap<String, String> extras;
    protected double ratio;

    /**
     * widthLimit holds the master tag id and heightLimit the fallback master tag id. Each stays -1
     * until setMasterTagId or setFallbackMasterTagId is called, and neither setter checks the
     * range. autoRefresh holds the debug mode, ratio the price and visible whether additional
     * dimensions are enabled.
     */
    protected int widthLimit = -1;
    protected int heightLimit = -1;
    protected boolean autoRefresh = false;
    protected boolean visible;

    // Attributes used to probe for an ad: primaryBanner is the size of the shown answer,
    // secondaryBanner the ad size asked for.
    protected AdSize primaryBanner = null;
    protected AdSize secondaryBanner = null;
    protected AdSize[] banners = null;
    protected ArrayList<String> keywords = new ArrayList<String>();
    /**
     * cookies holds the key-values and headers the MSW values. Neither map field is reassigned
     * anywhere in this class, so getKeyValues and getMswValues never return null.
     */
    protected MultiValueMap cookies = MultiValueMap.create(new HashMap<String, String>());
    protected MultiValueMap headers = MultiValueMap.create(new HashMap<String, String>());

    /**
     * Sets keywords for targeted ads. Each keyword is trimmed to 200 characters.
     */
    public void setKeywords(ArrayList<String> keywords) {
        // A null list is ignored and the previous keywords stay in place. It does not clear them.
        if (keywords == null) {
            return;
        }
        // Stores a trimmed copy, so later changes to the caller's list do not reach these
        // settings.
        this.keywords = copyList(keywords);
    }

    @Deprecated
    public void setKeyValues(HashMap<String,String> keyValues) {
        // A null map is ignored and the previous key-values stay in place.
        if (keyValues == null) {
            return;
        }
        // The existing MultiValueMap is cleared and refilled rather than replaced, so a reference
        // already returned by getKeyValues is the object that gets updated.
        this.cookies.clear();
        this.cookies.putAll(copyMap(keyValues));
    }

    // Getters //

    public String getLabel() {
        return label;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getFallbackMasterTagId() {
        return heightLimit;
    }

    public MultiValueMap getKeyValues() {
        return cookies;
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public int getMasterTagId() {
        return widthLimit;
    }

    public double getPrice() {
        return ratio;
    }

    public MultiValueMap getMswValues() {
        return headers;
    }

    /**
     * Retrieves whether debug mode is enabled or not. By default debug mode is disabled.
     */
    public boolean isDebugMode() {
        return autoRefresh;
    }

    /**
     * Returns whether additional dimensions are enabled or not.
     */
    public boolean isAdditionalDimensionsEnabled() {
        return visible;
    }

    private HashMap<String, String> copyMap(HashMap<String, String> original) {
        if (original == null) {
            return null;
        }
        // LinkedHashMap keeps the source map's iteration order. If two keys trim to the same 200
        // characters, the later entry overwrites the earlier one.
        HashMap<String, String> copy = new LinkedHashMap<String, String>();

        for (Map.Entry<String, String> entry: original.entrySet()) {
            copy.put(trimString(entry.getKey()), trimString(entry.getValue()));
        }

        return copy;
    }

    public void setAdSize(AdSize adSize) {
        this.secondaryBanner = adSize;
    }

    public AdSize getAdSize() {
        return secondaryBanner;
    }

    public AdSize[] getBanners() {
        return banners;
    }

    /**
     * Sets multiple banners that will be probed for an ad, additionally to the ad size.
     */
    public void setBanners(AdSize... banners) {
        // The array is stored as passed, without a copy. Calling with no arguments stores an empty
        // array, and an explicit null stores null.
        this.banners = banners;
    }

    public void setMasterTagId(int masterTagId) {
        this.widthLimit = masterTagId;
    }

    public void setFallbackMasterTagId(int fallbackMasterTagId) {
        this.heightLimit = fallbackMasterTagId;
    }

    public void setResponseSize(AdSize responseSize) {
        this.primaryBanner = responseSize;
    }

    /**
     * Sets whether ad block should run in debug mode or not.
     */
    public void setDebugMode(boolean debugMode) {
        this.autoRefresh = debugMode;
    }

    /**
     * Sets whether additional dimensions are enabled or not.
     */
    public void setAdditionalDimensionsEnabled(boolean enabled) {
        this.visible = enabled;
    }

    /**
     * Null entries stay null in the copy, and the list keeps its length and order.
     */
    private ArrayList<String> copyList(ArrayList<String> original) {
        if (original == null) {
            return null;
        }
        ArrayList<String> copy = new ArrayList<String>();

        for (String line : original) {
            copy.add(trimString(line));
        }

        return copy;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrice(double price) {
        this.ratio = price;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    /**
     * Null passes through unchanged. A string over 200 characters is cut to its first 200, so a
     * 250-character keyword keeps 200.
     */
    private String trimString(String original) {
        final int MAX_LENGTH = 200;

        if (original == null) {
            return null;
        }

        if (original.length() > MAX_LENGTH) {
            String copy = original.substring(0, Math.min(original.length(), MAX_LENGTH));
            // The length is above 200 here, so taking the first 30 characters for the log cannot
            // go out of range.
            AdLog.logWarning("String:" + original.substring(0, 30) + "... exceeds maximum length:" + MAX_LENGTH + ", trimmed to: " + copy);
            return copy;
        }

        return original;
    }
}
