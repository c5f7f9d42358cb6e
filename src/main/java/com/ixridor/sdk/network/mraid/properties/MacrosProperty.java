/*
 * Names a string map "macros" and leaves its serialization to MapProperty; create passes the map
 * through unchecked, including null.
 */
package com.ixridor.sdk.network.mraid.properties;

import java.util.HashMap;

public class MacrosProperty extends MapProperty{

    private MacrosProperty(HashMap<String,String> macros) {
        super(macros);
    }

    public static MacrosProperty create(HashMap<String,String> macros) {
        return new MacrosProperty(macros);
    }

    @Override
    public String getName() {
        return "macros";
    }

}
