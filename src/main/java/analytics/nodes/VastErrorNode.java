/*
 * Builds an "error" log node from a VAST failure. The message, the optional raw response, the VAST
 * and internal codes and any extra entries go into one map, which is converted to JSON in the
 * constructor.
 */
package analytics.nodes;

import ad.device.SdkUtils;
import ad.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VastErrorNode extends LogNode {
    private JSONObject payload;

    public VastErrorNode(String message,String vastResponse, int vastCode, int smartCode, Map<String, Object> additionalData) {
        Map<String, Object> values = new HashMap<>();
        // The message key is always added, even when its value is null.
        values.put("message",message);
        if (vastResponse != null) {
            values.put("VASTResponse", vastResponse);
        }
        values.put("VASTCode", vastCode);
        values.put("smartCode", smartCode);
        // Extra entries are copied last, so a key such as "VASTCode" in additionalData replaces
        // the fixed value set above.
        if (additionalData != null) {
            for (String key : additionalData.keySet()) {
                values.put(key,additionalData.get(key));
            }
        }
        
        try {
            JSONObject json = SdkUtils.toJson(values);

            if (json.length() > 0) {
                payload = json;
            }

        } catch (JSONException ex) {
            Logger.getInstance().debugWithTag("SCSLogVastErrorNode", "Error while creating the SCSLogVastErrorNode");
        }
    }

    @Override
    public String getType() {
        return "error";
    }

    @Override
    public JSONObject getPayload() {
        return payload;
    }
}
