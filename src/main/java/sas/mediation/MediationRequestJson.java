/*
 * Builds a JSON report of the ad network calls made for one ad call. toJson puts the inventory id
 * and ad call date at the top level, one object per MediationEntry in the "mediation" array, and
 * the SDK version and network id under "sas". The entry fields are package-private, so toJson
 * reads them directly.
 */
package sas.mediation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediationRequestJson {
    private static String mediationKey = "mediation";
    private static String insertionIdKey = "insertionId";
    private static String responseTimeKey = "respTimeInMsecs";
    private static String statusKey = "status";
    private static String positionKey = "position";
    private static String sdkKey = "sdk";
    private static String nameKey = "name";
    private static String sasKey = "sas";
    private static String sdkVersionKey = "sdkversion";

    /**
     * Creates a JSON representation of a mediation response.
     */
    public static JSONObject toJson(long inventoryId, long adCallDate, List<MediationEntry> mediationEntries,
                                    int sdkversion, int networkId) {
        JSONObject json = new JSONObject();

        try {
            json.put("inventoryId", inventoryId);
            json.put("adCallDate", adCallDate);
            JSONArray mediationJson = new JSONArray();
            // Entries keep their list order. An empty list gives an empty "mediation" array, but a
            // null list throws NullPointerException, which the catch below does not handle.
            for (MediationEntry entry : mediationEntries) {
                JSONObject entryJson = new JSONObject();
                entryJson.put(insertionIdKey, entry.insertionId);
                entryJson.put(responseTimeKey, entry.responseTimeMsecs);
                entryJson.put(statusKey, entry.status);
                entryJson.put(positionKey, entry.position);

                // The name goes in a nested object, so each entry looks like {"insertionId":…,
                // "sdk":{"name":…}}.
                JSONObject sdkDef = new JSONObject();
                sdkDef.put(nameKey, entry.name);
                entryJson.put(sdkKey, sdkDef);

                mediationJson.put(entryJson);
            }
            json.put(mediationKey, mediationJson);

            JSONObject sdkJson = new JSONObject();
            sdkJson.put(sdkVersionKey, sdkversion);
            sdkJson.put("networkId", networkId);
            json.put(sasKey, sdkJson);

        } catch (JSONException e) {
            // On any JSONException the partly built object is dropped and an empty one is
            // returned, so callers get either the full report or {}.
            e.printStackTrace();
            return new JSONObject();
        }
        return json;
    }

    /**
     * Represents a single attempt to call an ad network.
     */
    public static class MediationEntry {
        /**
         * Values are written as given. A null status or name leaves that key out, because
         * org.json's put removes a key when its value is null.
         */
        int insertionId;
        long responseTimeMsecs;
        String status;
        int position;
        String name;

        public MediationEntry(int insertionId, long responseTimeMsecs, String status,
                              int position, String name) {
            this.insertionId = insertionId;
            this.responseTimeMsecs = responseTimeMsecs;
            this.status = status;
            this.position = position;
            this.name = name;
        }
    }
}
