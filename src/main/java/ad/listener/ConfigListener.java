/*
 * Receives either the parsed configuration maps or the failure.
 */
package ad.listener;

import java.util.Map;

public interface ConfigListener {

  void onLoaded(Map<String, Object> smart, Map<String, Object> sections);

  void onFailure(Exception exception);
}
