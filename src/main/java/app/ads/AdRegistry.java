package app.ads;

import app.adserver.config.AdServerConfig;
import ad.view.StorePictureLabel;

import java.util.HashMap;

public class AdRegistry {
    private static HashMap<StorePictureLabel, String> registry = new HashMap<StorePictureLabel, String>();

    /**
     * Returns the shared static map itself, so any change a caller makes is seen everywhere.
     */
    public static HashMap<StorePictureLabel, String> getRegistry() {
        return registry;
    }

    /**
     * Called after a request carried the config properties: they are sent once.
     */
    public static void markConfigPropertiesSent() {
        AdServerConfig.markPropertiesSent();
    }
}
