package ad.model;

import java.util.Map;

/**
 * LogPayloads.dispatch passes the severity enum name as type and null for additionalInfo.
 */
public interface StatusReporter {
  void report(String type, String description, int code, int severity, String vastResponse,
      Map<String, Object> additionalInfo);

}
