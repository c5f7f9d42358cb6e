/*
 * Builds an "openMeasurement" log node from a vendor name, script URL and implementation type.
 * They are gathered into a map and converted to JSON once in the constructor, and a null vendor or
 * URL leaves that key out.
 */
package analytics.nodes;

import ad.device.SdkUtils;
import ad.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenMeasurementNode extends LogNode {
    private JSONObject payload;

    public OpenMeasurementNode(String vendorName, String jsLibraryUrl, ImplementationType implementationType) {

        Map<String, Object> values = new HashMap<>();
        if (vendorName != null) {
            values.put("vendorName", vendorName);
        }
        if (jsLibraryUrl != null) {
            values.put("JSLibraryURL", jsLibraryUrl);
        }
        // The type is required: a null argument throws here. The payload gets the enum's number,
        // not its name.
        values.put("implementationType", implementationType.getValue());
        try {
            JSONObject json = SdkUtils.toJson(values);

            // The payload stays null if conversion yields an empty object or throws, and a failure
            // is only logged at debug level.
            if (json.length() > 0) {
                payload = json;
            }

        } catch (JSONException ex) {
            Logger.getInstance().debugWithTag("SCSLogOpenMeasurementNode", "Error while creating the SCSLogOpenMeasurementNode");
        }
    }

    @Override
    public String getType() {
        return "openMeasurement";
    }

    @Override
    public JSONObject getPayload() {
        return payload;
    }

    /**
     * Numeric codes written to the payload: NATIVE is 0 and WEBVIEW is 1.
     */
    public enum ImplementationType {
        NATIVE(0), WEBVIEW(1);
        private int value;

        ImplementationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
