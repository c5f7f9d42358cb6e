/*
 * Bundles the outcome of one ad request: the ad unit id, its placement, the JSON response, the
 * format, a result object, whether it came from cache, a bid token and a tracking id. All values
 * come from the constructor; only the response can be replaced afterwards.
 */
package ads.bidding.model;

import ads.sdk.core.bidding.result.ResultInfo;
import org.json.JSONObject;

public class AdResult {

    private String adUnitId;
    private BiddingPlacement placement;
    private ResultInfo result;
    private JSONObject response;
    private AdFormat format;
    /**
     * The false default is always overwritten, since the only constructor assigns fromCache.
     */
    private boolean fromCache = false;
    private String bidToken;
    private String trackingId;

    public AdResult(String adUnitId, BiddingPlacement placement, JSONObject response, AdFormat format, ResultInfo result, boolean fromCache, String bidToken, String trackingId) {
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.response = response;
        this.format = format;
        this.result = result;
        this.fromCache = fromCache;
        this.bidToken = bidToken;
        this.trackingId = trackingId;
    }
    
    public BiddingPlacement getPlacement() {
        return placement;
    }
    
    public String getAdUnitId() {
        return adUnitId;
    }

    public ResultInfo getResult() {
        return result;
    }
    
    public String getBidToken() {
        return bidToken;
    }

    public AdFormat getFormat() {
        return format;
    }

    public JSONObject getResponse() {
        return response;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public boolean isFromCache() {
        return fromCache;
    }
    
    /**
     * Only setter: every other field stays as the constructor set it.
     */
    public void setResponse(JSONObject value) {
        response = value;
    }
}
