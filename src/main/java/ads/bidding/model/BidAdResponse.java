package ads.bidding.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BidAdResponse extends AdResponse {

    private String bidderName;

    public BidAdResponse() {

    }
    
    /**
     * A null json, or one without bidderName, leaves bidderName null. The exception thrown for a
     * missing name is caught here and not passed on, and inherited fields keep their defaults.
     */
    public BidAdResponse(JSONObject json) {
        if (json != null) {
            try {
                String name = json.optString("bidderName", null);
                if (name == null) {
                    throw new JSONException("Missing required bidderName in ad element");
                } else {
                    this.bidderName = name;
                }

            } catch (Exception ex) {
                // a missing bidder name leaves bidderName unset
            }
        }
    }
    
    /**
     * Returns the bidder name read from the ad element.
     * @return 
     */
    public String getBidderName() {
        return bidderName;
    }

}
