/*
 * Maps integer codes to ad format constants through a static table filled from every constant at
 * class load, which fromCode reads.
 */
package ads.bidding.model;

import java.util.HashMap;

public enum AdFormat {
    UNKNOWN(-1),
    BANNER(0), 
    INTERSTITIAL(1), 
    REWARDED_VIDEO(2), 
    NATIVE(3);
    
    
    private int code;
    private static HashMap<Integer, AdFormat> byCode = new HashMap(); 
   
    static {
        for (AdFormat format: AdFormat.values()) {
            byCode.put(format.getCode(), format);
        }
    }
    AdFormat(int code) {
        this.code = code;
    }
    
    public int getCode() {
        return code;
    }
    
    public static AdFormat fromCode(int code) {
        AdFormat result = byCode.get(code);
        // Unmatched codes fall back to UNKNOWN, so fromCode(7) returns UNKNOWN and never null.
        if (result == null) {
            result = UNKNOWN;
        }
        return result;
    }
    
}
