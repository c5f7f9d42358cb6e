/*
 * Collects named parameters for an ad request in a map that keeps insertion order, then turns them
 * into one string. A caller picks a format through withFormat, createJson or fromProperties. It
 * then chains add calls that each put one property under its name, and finishes with serialize. A
 * later add with the same name replaces the earlier value but keeps that key's original position.
 * The builder-wide strict and mandatory flags shape the key/value add calls. addSessionInfo reads
 * the static ad space id and properties from AdServerConfig, and it records whether config
 * properties were included.
 */
package app.adserver.request;

import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.mraid.properties.ConfigProperty;
import com.ixridor.sdk.network.mraid.properties.CreativeDimensionsProperty;
import com.ixridor.sdk.network.mraid.properties.DynamicPriceProperty;
import com.ixridor.sdk.network.mraid.properties.MacrosProperty;
import com.ixridor.sdk.network.mraid.properties.MasterTagIdProperty;
import com.ixridor.sdk.network.mraid.properties.MraidParam;
import com.ixridor.sdk.network.mraid.properties.MraidProperty;
import com.ixridor.sdk.network.mraid.properties.PublisherIdProperty;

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
    /**
     * Default mandatory flag that the two-argument addProperty overloads pass on; the
     * three-argument overloads take their own flag instead.
     */
    private boolean mandatory = false;
    /**
     * Set only by addSessionInfo, so hasConfigProperties reports whether this builder's map
     * received the shared config properties.
     */
    private boolean configPropertiesAdded = false;
    private RequestFormat format = RequestFormat.JSON;
    /**
     * Kept in insertion order, so serialize emits properties in the order their names were first
     * added.
     */
    private LinkedHashMap<String, MraidProperty> properties;

    public enum RequestFormat {
        JSON, GET
    }

    private RequestBuilder(RequestFormat format) {
        this.format = format;
        this.properties = new LinkedHashMap<>();
    }

    /**
     * Uses the given map itself, not a copy, so later add calls also change the caller's map.
     */
    private RequestBuilder(RequestFormat format, LinkedHashMap<String, MraidProperty> properties) {
        this.format = format;
        this.properties = properties;

        // A null map becomes an empty one, so the add methods and serialize never work on null.
        if (this.properties == null)
            this.properties = new LinkedHashMap<>();
    }

    public static RequestBuilder withFormat(RequestFormat format) {
        return new RequestBuilder(format);
    }

    public static RequestBuilder createJson() {
        return new RequestBuilder(RequestFormat.JSON);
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

    public LinkedHashMap<String, MraidProperty> getProperties() {
        return properties;
    }

    /**
     * Returns a new list on each call; changing the list does not change the builder.
     */
    public ArrayList<MraidProperty> getPropertyList() {
        return new ArrayList<MraidProperty>(properties.values());
    }

    public boolean hasConfigProperties() {
        return configPropertiesAdded;
    }

    /**
     * Always uses JSON format; a null map gives an empty builder.
     */
    public static RequestBuilder fromProperties(LinkedHashMap<String, MraidProperty> properties) {
        return new RequestBuilder(RequestFormat.JSON, properties);
    }

    public String serialize() {
        ArrayList<MraidProperty> properties = new ArrayList<MraidProperty>(this.properties.values());

        if (format == RequestFormat.JSON)
            return MraidProperty.buildJsonObject(properties);

        if (format == RequestFormat.GET)
            return MraidProperty.buildQuery(properties);

        // Reached only when format is null, because JSON and GET are the only constants.
        return null;
    }

    /**
     * Uses the mandatory flag as it is at call time, so setMandatory must come before the adds it
     * should affect.
     */
    public RequestBuilder addProperty(String key, String val) {
        addProperty(key, val, mandatory);
        return this;
    }

    public RequestBuilder addProperty(String key, String val, boolean mandatory) {
        try {
            // When MraidParam throws, the put is skipped and any earlier value under key stays. The error
            // is rethrown only in strict mode.
            properties.put(key, MraidParam.fromString(key, val, mandatory));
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

    /**
     * Rejected values are handled the same way as in the String overload: skipped, or rethrown
     * when strict.
     */
    public RequestBuilder addProperty(String key, int val, boolean mandatory) {
        try {
            properties.put(key, MraidParam.fromInt(key, val, mandatory));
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
            properties.put(key, MraidParam.fromFloat(key, val, mandatory));
        }
        catch (IllegalArgumentException e) {
            if (strict)
                throw new IllegalArgumentException("Error trying to add a property. " + e.getMessage());
        }

        return this;
    }

    /**
     * A null property throws in strict mode and is otherwise ignored, leaving the map unchanged.
     */
    public RequestBuilder addProperty(MraidProperty prop) {

        if (prop == null && strict)
            throw new IllegalArgumentException("Trying to add null property");
        else if (prop == null)
            return this;

        // Keyed by the property's own name, so two properties with the same key overwrite
        // each other.
        properties.put(prop.getName(), prop);
        return this;
    }

    /**
     * Adds the master tag id to the request, or the alt master tag id when
     * useAltId is set.
     */
    public RequestBuilder addMasterTag(int masterTagId, int altMasterTagId, boolean useAltId) {
        // Unlike the add methods, an invalid id throws here even when strict is false, and no
        // master tag is put.
        MasterTagIdProperty masterId;

        if (!useAltId) {
            masterId = getValidMasterTag(masterTagId);
        }
        else {
            masterId = getValidMasterTag(altMasterTagId);
        }

        properties.put(masterId.getName(), masterId);
        return this;
    }

    private MasterTagIdProperty getValidMasterTag(int masterTagId) {
        MasterTagIdProperty res = MasterTagIdProperty.create(masterTagId);

        // A null result and a failing isValid() both stop the build with the same message.
        if (res == null)
            throw new IllegalArgumentException("No master tag id is set. Skipping further parameter generation.");

        if (!res.isValid())
            throw new IllegalArgumentException("No master tag id is set. Skipping further parameter generation.");

        return res;
    }

    public RequestBuilder addSlots(AdPlacement placement, AdSize adSize, AdSize[] supported, boolean sendSlotsAnyway) {
        CreativeDimensionsProperty cp = null;

        // Interstitials always use a 1x1 size, and adSize, supported and sendSlotsAnyway are
        // ignored.
        if (placement == AdPlacement.INTERSTITIAL)
            cp = CreativeDimensionsProperty.ofSize(1, 1);
        else {
            // With sendSlotsAnyway set, an empty size array is passed and adSize and supported are
            // not read.
            if (!sendSlotsAnyway) {
                // Counts the slots first: one for a non-null adSize plus one per supported entry.
                int size = 0;

                if (adSize != null)
                    size++;

                if (supported != null)
                    size += supported.length;

                // Example: an adSize plus two supported sizes gives length 3, with adSize at index
                // 0 and the supported sizes at 1 and 2.
                AdSize[] sizes = new AdSize[size];

                int index = 0;
                // index marks the next free slot, so supported entries start at 1 only when adSize
                // was present; null entries inside supported are copied as they are.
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

                cp = CreativeDimensionsProperty.create(sizes);
            }
            else {
                cp = CreativeDimensionsProperty.create(new AdSize[] {});
            }
        }

        // Nothing is added when create returns null.
        if (cp == null)
            return this;

        properties.put(cp.getName(), cp);
        return this;
    }

    /**
     * Zero means no dynamic price and adds nothing; any other value, including a negative one, is
     * added.
     */
    public RequestBuilder addDynamicPrice(double dynamicPrice) {
        if (dynamicPrice == 0f)
            return this;

        DynamicPriceProperty pp = new DynamicPriceProperty(dynamicPrice);
        properties.put(pp.getName(), pp);
        return this;
    }

    public RequestBuilder addMacros(HashMap<String, String> macrosMap) {

        // Only null is skipped; an empty map is still handed to MacrosProperty.create.
        if (macrosMap == null)
            return this;

        MacrosProperty mp = MacrosProperty.create(macrosMap);
        properties.put(mp.getName(), mp);
        return this;
    }

    /**
     * Returns before the config step when the publisher id is null or invalid, so config
     * properties go out only together with a valid publisher id.
     */
    public RequestBuilder addSessionInfo() {
        PublisherIdProperty pubId = PublisherIdProperty.create(AdServerConfig.getAdSpaceId());

        if (pubId == null)
            return this;

        if (pubId.isValid())
            properties.put(pubId.getName(), pubId);
        else
            return this;

        // Once AdServerConfig.markPropertiesSent() has run, this check is false and later requests
        // leave the config properties out.
        if (AdServerConfig.hasProperties()) {
            ConfigProperty configProps = ConfigProperty.create(AdServerConfig.getProperties());
            properties.put(configProps.getName(), configProps);
            // configPropertiesAdded becomes true only here, when config properties were included.
            configPropertiesAdded = true;
        }

        return this;
    }

}
