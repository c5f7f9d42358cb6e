/*
 * Represents a named JSON object whose members are other properties, kept in insertion order in a
 * LinkedHashMap. Subclasses such as CarrierProperty set the quoting flags in their constructor and
 * then add members through putString, putInt and putFloat, which wrap each value with MraidParam.
 * toJson writes the optionally quoted name, a colon and the map serialized by RequestBuilder. It
 * returns null when the map is empty, so buildJsonObject skips the object.
 */
package com.ixridor.sdk.network.mraid.properties;

import app.adserver.request.RequestBuilder;

import java.util.LinkedHashMap;

/**
  the class implements inner map nodes as objects
 */
public class ObjectProperty extends MraidProperty {
    final String name;
    /**
     * The three-argument constructor overwrites this, so subclasses set it after calling super.
     */
    protected boolean quoteKey = false;
    /**
     * Read at each put call, so it must be set before members are added; later changes are not
     * passed to members already added.
     */
    protected boolean quoteValues = false;

    /**
     * The constructor replaces a null map with an empty one, so this is never null after
     * construction.
     */
    LinkedHashMap<String,MraidProperty> properties;

    protected ObjectProperty(String name, LinkedHashMap<String,MraidProperty> properties) {
       this(name,properties,false);
    }

    public static ObjectProperty create(String name, LinkedHashMap<String,MraidProperty> properties)
    {
       return new ObjectProperty(name,properties);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toQueryString() {
        throw new IllegalStateException("Function not implemented");
    }

    /**
     * An empty object has neither a JSON nor a query form, so it prints as null.
     */
    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public String toJson() {

        if(properties.size()==0){
            return null;
        }
        String result = "";

        if (quoteKey) result += "\"";
        result += name;
        if (quoteKey) result += "\"";
        result += ":";
        // The member map is handed to RequestBuilder, which produces the text after the colon.
        result += RequestBuilder.fromProperties(properties).serialize();
        return result;
    }

    protected ObjectProperty(String name, LinkedHashMap<String, MraidProperty> properties, boolean quoteKey) {
        this.name = name;
        this.properties = properties;
        this.quoteKey = quoteKey;
        if (this.properties == null) {
            this.properties = new LinkedHashMap<>();
        }
    }

    public static ObjectProperty createQuoted(String name, boolean quoteKey, LinkedHashMap<String, MraidProperty> properties) {
        return new ObjectProperty(name,properties,quoteKey);
    }

    protected void putString(String name, String value) {
        try {
            MraidProperty property = MraidParam.fromString(name, value, this.quoteValues);
            // A put with an existing name replaces that member and keeps its original position in
            // the map.
            properties.put(name, property);
        } catch (Exception e) {
            //ignore exceptions, just dont add property
        }

    }

    protected void putFloat(String name, float value) {
        try {
            MraidProperty property = MraidParam.fromFloat(name, value, this.quoteValues);
            properties.put(name, property);
        } catch (Exception e) {
            //ignore exceptions, just dont add property
        }

    }

    protected void putInt(String name, int value) {
        try {

            MraidProperty property = MraidParam.fromInt(name, value, this.quoteValues);
            properties.put(name, property);
        } catch (Exception e) {
            //ignore exceptions, just dont add property
        }
    }

}
