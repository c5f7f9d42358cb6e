/*
 * Builds the JSON body for a log entry and forwards VAST error severities to a StatusReporter.
 * toJson puts the entry's fields and each tag or extra node into a map keyed by field name or node
 * type, then converts the map with SdkUtils.toJson. dispatch composes a message from the severity
 * description and optional detail, logs it locally and reports it.
 */
package ad.model;

import ad.log.Logger;

import analytics.nodes.LogNode;
import ads.vast.element.AdNode;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import ad.device.SdkUtils;

public class LogPayloads {

  private static final String TAG = "e";

  public static JSONObject toJson(LogEntry entry, List<LogNode> nodes) {
    JSONObject object;

    HashMap<String, Object> fields = buildFields(entry);

    try {
      if (nodes != null) {
        // Extra nodes go in after the entry's fields and tags, so a node whose type matches an
        // existing key replaces that value.
        for (LogNode node : nodes) {
          fields.put(node.getType(), node.getPayload());
        }
      }

      object = SdkUtils.toJson(fields);

      // An empty object or a JSONException yields null, which RemoteLogger.log reports as a log it
      // could not build.
      if (object.length() > 0) {
        return object;
      }
    } catch (JSONException ignored) {
    }
    return null;
  }

  private static HashMap<String, Object> buildFields(LogEntry entry) {
    HashMap<String, Object> fields = new HashMap<>();

    // timestamp, samplingRate and severity are put even when null; message, host and type are
    // skipped when null or empty.
    fields.put("timestamp", entry.getTimestamp());

    if (entry.getMessage() != null && !entry.getMessage().isEmpty()) {
      fields.put("message", entry.getMessage());
    }

    if (entry.getHost() != null && !entry.getHost().isEmpty()) {
      fields.put("host", entry.getHost());
    }

    if (entry.isSecured() != null) {
      fields.put("secured", (boolean) entry.isSecured());
    }

    fields.put("samplingRate", entry.getSamplingRate());

    if (entry.getType() != null && !entry.getType().isEmpty()) {
      fields.put("type", entry.getType());
    }

    fields.put("severity", entry.getSeverity());

    if (entry.getTags() != null) {
      for (LogNode node : entry.getTags()) {
        fields.put(node.getType(), node.getPayload());
      }
    }

    return fields;
  }

  public static void dispatch(StatusReporter logger, AdNode.ErrorSeverity severity,
      String errorMessage, String vastResponse) {
    if (logger != null) {
      String message = severity.getDescription();
      if (errorMessage != null && errorMessage.length() > 0) {
        // With errorMessage "timeout" the message becomes the description followed by " (timeout
        // )".
        message = message.concat(" (" + errorMessage + " )");
      }
      Logger.getInstance().debugWithTag(TAG, message);
      logger.report(severity.name(), message, severity.getCode(), severity.getLevel(), vastResponse,
          null);
    }
  }
}
