package app.ads;

import app.ads.util.SdkUtils;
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
     * All setup is delegated to SdkUtils.
     */
    public static void initialize() {
        SdkUtils.initialize();
    }
}
