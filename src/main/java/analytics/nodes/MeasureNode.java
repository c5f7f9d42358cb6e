/*
 * Wraps a caller's measure map as a "measure" log node, converting it to JSON once in the
 * constructor.
 */
package analytics.nodes;

import ad.device.SdkUtils;
import ad.log.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeasureNode extends LogNode {
    private JSONObject payload;

    public MeasureNode(Map<String, Object> measure) {
        try {
            JSONObject json = SdkUtils.toJson(measure);

            // The payload stays null when the map converts to an empty object or conversion fails,
            // so such nodes carry no payload.
            if (json.length() > 0) {
                payload = json;
            }
        } catch (JSONException ex) {
            Logger.getInstance().debugWithTag("SCSLogMeasureNode", "Error while creating the SCSLogMeasureNode");
        }
    }

    @Override
    public String getType() {
        return "measure";
    }

    @Override
    public JSONObject getPayload() {
        return payload;
    }
}
