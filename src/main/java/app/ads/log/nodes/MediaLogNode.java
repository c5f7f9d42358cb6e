/*
 * Builds the payload for a media log node in the constructor and stores it. The media type and
 * container codes, URL, bitrate, size and duration go into a map. The failing and passback URL
 * lists are added as JSON arrays only when they have entries. The map is then converted to JSON
 * once, and getType and getPayload return the fixed "media" label and that object.
 */
package app.ads.log.nodes;

import ad.device.SdkUtils;

import analytics.nodes.LogNode;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for media event logging node
 */
public class MediaLogNode extends LogNode {

    // Types
    public enum ContainerType {
        /**
         * Each constant holds the integer code that the constructor writes under "container": NONE
         * is 0 and VAST is 1.
         */
        NONE(0),
        VAST(1);

        // members
        private int value;

        // constructor
        ContainerType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MediaType {
        /**
         * Codes written under "type": NATIVE is 0 and VPAID is 1.
         */
        NATIVE(0),
        VPAID(1);

        // members
        private int value;

        // constructor
        MediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // members
    private JSONObject json;


    // Constructor
    public MediaLogNode(final MediaType mediaType, final ContainerType containerType, final String url, final long bitrate, final long width, final long height, final long duration, final List<String> failingUrls, final List<String> passbackUrls) {

        // create json
        final HashMap<String, Object> params = new HashMap<>();
        // Both enum arguments must be non-null, because their codes are read here.
        params.put("type", mediaType.getValue());
        params.put("container", containerType.getValue());
        params.put("url", url);
        params.put("bitrate", bitrate);
        params.put("height", height);
        params.put("width", width);
        params.put("duration", duration);

        // A null or empty list adds no key at all, so an empty failingUrls leaves out
        // "failingMedias" rather than sending an empty array.
        if (failingUrls != null && failingUrls.size() > 0) {
            final JSONArray failingMediaUrlToSendArray = new JSONArray();
            for (final String failingUrl : failingUrls) {
                failingMediaUrlToSendArray.put(failingUrl);
            }
            params.put("failingMedias", failingMediaUrlToSendArray);
        }
        if (passbackUrls != null && passbackUrls.size() > 0) {
            final JSONArray passbackMediaUrlToSendArray = new JSONArray();
            for (final String passbackUrl : passbackUrls) {
                passbackMediaUrlToSendArray.put(passbackUrl);
            }
            params.put("passbacks", passbackMediaUrlToSendArray);
        }

        try {
            final JSONObject json = SdkUtils.toJson(params);
            // An empty result or a JSONException leaves the payload null.
            if (json.length() > 0) {
                this.json = json;
            }
        }
        catch (final JSONException e) {
            ad.log.Logger.getInstance().debugWithTag("SASLogMediaNode", "Error while creating the SASLogMediaNode");
        }
    }

    //region LogNode abstract method implementation

    @Override
    public String getType() {
        return "media";
    }

    @Override
    public JSONObject getPayload() {
        return json;
    }

    //endregion
}
