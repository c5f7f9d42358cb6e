/*
 * Wraps a string map as the MRAID property named "properties". Construction goes only through
 * create, which passes the map to MapProperty by reference.
 */
package com.ixridor.sdk.network.mraid.properties;

import java.util.HashMap;

/**
 * The ad server configuration properties (AdServerConfig.getProperties()), sent as one object.
 */
public class ConfigProperty extends MapProperty {

    private ConfigProperty(HashMap<String, String> properties) {
        super(properties);
    }

    public static ConfigProperty create(HashMap<String, String> properties) {
        return new ConfigProperty(properties);
    }

    @Override
    public String getName() {
        return "properties";
    }
}
