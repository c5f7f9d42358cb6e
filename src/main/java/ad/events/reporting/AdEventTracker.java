/*
 * Builds and sends remote log entries about ad calls through one shared RemoteLogger. Callers
 * first ask createLogEntry for an entry, which may be null, and then pass it to logAdEvent. That
 * method attaches a single node of type "ad" describing the placement, format, ad id, winning bid,
 * result type and rtb flag. updateConfig forwards the logger section of the remote configuration
 * to the same logger, which decides levels and sampling.
 */
package ad.events.reporting;

import ad.device.SdkInfo;
import ad.device.SdkUtils;
import ad.model.LogEntry;
import ad.model.RemoteLogger;
import analytics.nodes.LogNode;
import ads.bidding.model.AdFormat;
import ads.bidding.model.AdResponse;
import ads.bidding.model.BidInfo;
import ads.bidding.model.BiddingPlacement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton front of the RemoteLogger for ad call events: entries are created (filtered and
 * sampled) by the logger, then sent with a node describing the ad call.
 */
public class AdEventTracker {

    /**
     * Created on the first getInstance call; because the method is synchronized, concurrent first
     * calls cannot create two trackers.
     */
    private static AdEventTracker instance;

    private final RemoteLogger remoteLogger;

    /**
     * Package-private, so code in this package can build a tracker around a RemoteLogger other
     * than the shared one.
     */
    AdEventTracker(RemoteLogger remoteLogger) {
        this.remoteLogger = remoteLogger;
    }

    public static synchronized AdEventTracker getInstance() {
        if (instance == null) {
            // No URL until the remote configuration supplies one; until then the level is NONE.
            instance = new AdEventTracker(new RemoteLogger(null, SdkInfo.getInstance().getLibraryName()));
        }
        return instance;
    }

    /**
     * Takes the logger section of the remote configuration.
     */
    public void updateConfig(Map<String, Object> section) {
        remoteLogger.updateConfig(section);
    }

    /**
     * Null when the level is filtered or sampled out.
     */
    public LogEntry createLogEntry(String message, LogEntry.LogLevel level, String type, String url, List<LogNode> nodes) {
        return remoteLogger.createEntry(message, level, type, url, nodes);
    }

    public void logAdEvent(LogEntry logEntry, BiddingPlacement placement, AdFormat format, AdResponse adResponse,
                           BidInfo winningBid, AdResultType resultType, boolean rtb) {
        // Each object adds its keys only when it is non-null, so missing data leaves those keys
        // out instead of storing null values.
        Map<String, Object> ad = new HashMap<>();
        if (placement != null) {
            ad.put("networkId", placement.getNetworkId());
            ad.put("placementId", placement.getPlacementId());
            ad.put("formatTag", placement.getFormatTag());
        }
        if (format != null) {
            ad.put("format", format.getCode());
        }
        if (adResponse != null) {
            ad.put("adId", adResponse.getAdId());
        }
        if (winningBid != null) {
            ad.put("mediationNetwork", winningBid.getName());
        }
        // Always present: resultType is dereferenced without a check, so it must not be null.
        ad.put("resultType", resultType.getValue());
        ad.put("rtb", rtb);

        List<LogNode> nodes = new ArrayList<>();
        nodes.add(new AdCallNode(ad));
        remoteLogger.log(logEntry, nodes);
    }

    private static class AdCallNode extends LogNode {
        /**
         * Stays null when the map cannot be converted to JSON, and getPayload then returns null.
         */
        private JSONObject payload;

        AdCallNode(Map<String, Object> ad) {
            try {
                payload = SdkUtils.toJson(ad);
            } catch (JSONException ignored) {
            }
        }

        @Override
        public String getType() {
            return "ad";
        }

        @Override
        public JSONObject getPayload() {
            return payload;
        }
    }

    /**
     * How the ad of a call was served; the values are those of the ad server's answer.
     */
    public enum AdResultType {
        UNKNOWN(-1), NOAD(0), DIRECT(1), RTB(2), MEDIATION(3);

        private int value;

        AdResultType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the codes; for example 2 gives RTB, and 7, which no constant has,
         * gives UNKNOWN.
         */
        public static AdResultType fromValue(int value) {
            for (AdResultType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }
}
