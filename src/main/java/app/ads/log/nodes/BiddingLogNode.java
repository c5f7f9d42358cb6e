/*
 * Turns a bid amount and currency into a JSON payload once, in the constructor, and stores it.
 * getType and getPayload then only return the fixed "bidding" label and that stored object.
 */
package app.ads.log.nodes;

import ad.device.SdkUtils;

import analytics.nodes.LogNode;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for the bidding event logging node
 */
public class BiddingLogNode extends LogNode {

    // members
    private JSONObject json;


    // Constructor
    public BiddingLogNode(double amount, String currency) {

        // create json
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("currency", currency);
        try {
            JSONObject json = SdkUtils.toJson(params);
            // If the conversion gives an empty object or throws JSONException, the field is never
            // set and getPayload returns null.
            if (json.length() > 0) {
                this.json = json;
            }
        }
        catch (JSONException e) {
            ad.log.Logger.getInstance().debugWithTag("SASLogBiddingNode", "Error while creating the SASLogBiddingNode");
        }
    }

    //region LogNode abstract method implementation

    @Override
    public String getType() {
        return "bidding";
    }

    @Override
    public JSONObject getPayload() {
        return json;
    }

    //endregion
}
