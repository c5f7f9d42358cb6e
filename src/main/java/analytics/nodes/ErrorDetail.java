/*
 * Builds the payload of an error log node from an optional message, URL, timeout, request id and
 * response id. The non-null values are converted to JSON once, in the constructor. getType and
 * getPayload then only return fixed values.
 */
package analytics.nodes;

import ad.device.SdkUtils;
import ad.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorDetail extends LogNode {
    private JSONObject payload;

    /**
     * Null arguments are left out of the payload.
     */
    public ErrorDetail(String message, String url, Integer timeout, String requestId, String responseId) {
        Map<String, Object> values = new HashMap<>();
        if (message != null) {
            values.put("message", message);
        }
        if (url != null) {
            values.put("url", url);
        }
        if (timeout != null) {
            values.put("timeout", timeout);
        }
        if (requestId != null) {
            values.put("requestId", requestId);
        }
        if (responseId != null) {
            values.put("responseId", responseId);
        }
        try {
            JSONObject json = SdkUtils.toJson(values);

            // When every argument is null the object is empty, so payload stays null rather than
            // holding {}.
            if (json.length() > 0) {
                payload = json;
            }

        } catch (JSONException ex) {
            // On a conversion failure the error is only logged, and payload stays null.
            Logger.getInstance().debugWithTag("SCSLogErrorNode", "Error while creating the SCSLogErrorNode");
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
