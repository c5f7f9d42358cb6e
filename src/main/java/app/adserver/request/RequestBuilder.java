package app.adserver.request;

import com.ixridor.sdk.network.entities.j;
import com.ixridor.sdk.network.mraid.properties.b_2;
import com.ixridor.sdk.network.mraid.properties.c_2;
import com.ixridor.sdk.network.mraid.properties.d_2;
import com.ixridor.sdk.network.mraid.properties.e_2;
import com.ixridor.sdk.network.mraid.properties.i;
import com.ixridor.sdk.network.mraid.properties.l;
import com.ixridor.sdk.network.mraid.properties.m;
import com.ixridor.sdk.network.mraid.properties.w;

import ad.view.AdSize;
import app.adserver.config.AdServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Holds properties in a LinkedHashMap keyed by property name. When building,
 * properties are serialized to JSON or GET format.
 */
public class RequestBuilder {
    private boolean strict = false;
    private boolean mandatory = false;
    private boolean percentageAdded = false;
    private ResponseFormat format = ResponseFormat.JSON;
    /**
     * Insertion-ordered, so serialization follows first-add order. Re-adding a key replaces its
     * value but keeps its original position.
     */
    private LinkedHashMap<String, b_2> properties;

    public enum ResponseFormat {
        JSON, GET
    }

    private RequestBuilder(ResponseFormat format) {
        this.format = format;
        this.properties = new LinkedHashMap<>();
    }

    private RequestBuilder(ResponseFormat format, LinkedHashMap<String, b_2> properties) {
        this.format = format;
        // The caller's map is used directly, not copied, so later adds also change that map.
        this.properties = properties;

        if (this.properties == null)
            this.properties = new LinkedHashMap<>();
    }

    public static RequestBuilder withFormat(ResponseFormat format) {
        return new RequestBuilder(format);
    }

    public static RequestBuilder createJson() {
        return new RequestBuilder(ResponseFormat.JSON);
    }

    /**
     * If true - {@link IllegalArgumentException} is thrown when a property
     * cannot be added.
     */
    public RequestBuilder setStrict(boolean strict) {
        this.strict = strict;
        return this;
    }

    public RequestBuilder setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
        return this;
    }

    public LinkedHashMap<String, b_2> getProperties() {
        // The live map: changes to it affect what serialize() emits.
        return properties;
    }

    public ArrayList<b_2> getPropertyList() {
        // A snapshot copy that does not reflect later adds.
        return new ArrayList<b_2>(properties.values());
    }

    public boolean isPercentageAdded() {
        return percentageAdded;
    }

    public static RequestBuilder fromProperties(LinkedHashMap<String, b_2> properties) {
        return new RequestBuilder(ResponseFormat.JSON, properties);
    }

    public String serialize() {
        ArrayList<b_2> properties = new ArrayList<b_2>(this.properties.values());

        if (format == ResponseFormat.JSON)
            return b_2.a(properties);

        if (format == ResponseFormat.GET)
            return b_2.b(properties);

        // Reached only when format is null.
        return null;
    }

    public RequestBuilder addProperty(String key, String val) {
        addProperty(key, val, mandatory);
        return this;
    }

    public RequestBuilder addProperty(String key, String val, boolean mandatory) {
        try {
            // When w.a throws, the put is skipped and any earlier value under key stays. The error
            // is rethrown only in strict mode.
            properties.put(key, w.a(key, val, mandatory));
        }
        catch (IllegalArgumentException e) {
            if (strict)
                throw new IllegalArgumentException("Error trying to add a property. " + e.getMessage());
        }

        return this;
    }

    public RequestBuilder addProperty(String key, int val) {
        addProperty(key, val, mandatory);
        return this;
    }

    public RequestBuilder addProperty(String key, int val, boolean mandatory) {
        try {
            properties.put(key, w.a(key, val, mandatory));
        }
        catch (IllegalArgumentException e) {
            if (strict)
                throw new IllegalArgumentException("Error trying to add a property. " + e.getMessage());
        }

        return this;
    }

    public RequestBuilder addProperty(String key, float val) {
        addProperty(key, val, mandatory);
        return this;
    }

    public RequestBuilder addProperty(String key, float val, boolean mandatory) {
        try {
            properties.put(key, w.a(key, val, mandatory));
        }
        catch (IllegalArgumentException e) {
            if (strict)
                throw new IllegalArgumentException("Error trying to add a property. " + e.getMessage());
        }

        return this;
    }

    public RequestBuilder addProperty(b_2 prop) {

        if (prop == null && strict)
            throw new IllegalArgumentException("Trying to add null property");
        else if (prop == null)
            return this;

        // Keyed by the property's own a() value, so two properties with the same key overwrite
        // each other.
        properties.put(prop.a(), prop);
        return this;
    }

    /**
     * Adds the master tag id to the request, or the alt master tag id when
     * useAltId is set.
     */
    public RequestBuilder addMasterTag(int masterTagId, int altMasterTagId, boolean useAltId) {
        i masterId;

        // Unlike addProperty, an invalid id always throws, whatever strict is.
        if (!useAltId) {
            masterId = getValidMasterTag(masterTagId);
        }
        else {
            masterId = getValidMasterTag(altMasterTagId);
        }

        properties.put(masterId.a(), masterId);
        return this;
    }

    private i getValidMasterTag(int masterTagId) {
        i res = i.a(masterTagId);

        // A null result and a failing f() both stop the build with the same message.
        if (res == null)
            throw new IllegalArgumentException("No master tag id is set. Skipping further parameter generation.");

        if (!res.f())
            throw new IllegalArgumentException("No master tag id is set. Skipping further parameter generation.");

        return res;
    }

    public RequestBuilder addSlots(j placement, AdSize adSize, AdSize[] supported, boolean sendSlotsAnyway) {
        c_2 cp = null;

        // Interstitials always use c_2.a(1, 1), and adSize, supported and sendSlotsAnyway are
        // ignored.
        if (placement == j.INTERSTITIAL)
            cp = c_2.a(1, 1);
        else {
            // Merges adSize first, then supported in order. Example: adSize plus 2 supported sizes
            // gives a 3-element array with adSize at index 0. When both are null, the array is
            // empty.
            if (!sendSlotsAnyway) {
                int size = 0;

                if (adSize != null)
                    size++;

                if (supported != null)
                    size += supported.length;

                AdSize[] sizes = new AdSize[size];

                int index = 0;
                if (adSize != null) {
                    sizes[0] = adSize;
                    index++;
                }

                if (supported != null) {
                    for (int i = 0; i < supported.length; i++) {
                        sizes[index] = supported[i];
                        index++;
                    }
                }

                cp = c_2.a(sizes);
            }
            else {
                // With sendSlotsAnyway set, an empty size array is sent and adSize and supported
                // are dropped.
                cp = c_2.a(new AdSize[] {});
            }
        }

        // Nothing is added when c_2.a returns null.
        if (cp == null)
            return this;

        properties.put(cp.a(), cp);
        return this;
    }

    public RequestBuilder addNumber(double dynamicPrice) {
        // A zero price is left out of the request; negative values are still added.
        if (dynamicPrice == 0f)
            return this;

        l pp = new l(dynamicPrice);
        properties.put(pp.a(), pp);
        return this;
    }

    public RequestBuilder addMap(HashMap<String, String> macrosMap) {

        // Null is skipped, but an empty map is still added.
        if (macrosMap == null)
            return this;

        d_2 mp = d_2.a(macrosMap);
        properties.put(mp.a(), mp);
        return this;
    }

    public RequestBuilder addSessionInfo() {
        m pubId = m.a(AdServerConfig.getAdSpaceId());

        // Config properties are added only after a usable ad space id. Otherwise the method
        // returns early and skips them.
        if (pubId == null)
            return this;

        if (pubId.f())
            properties.put(pubId.a(), pubId);
        else
            return this;

        if (AdServerConfig.hasProperties()) {
            e_2 configProps = e_2.a(AdServerConfig.getProperties());
            properties.put(configProps.a(), configProps);
            // percentageAdded becomes true only here, when config properties were included.
            percentageAdded = true;
        }

        return this;
    }

}
