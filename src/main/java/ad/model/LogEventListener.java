package ad.model;

import analytics.nodes.OpenMeasurementNode;

/**
 * Error and log callbacks carry the same source and implementation tags.
 */
public interface LogEventListener {
  void onError(Exception exception, String message, String source, OpenMeasurementNode.ImplementationType implementation);

  void onLog(String message, String source, OpenMeasurementNode.ImplementationType implementation);
}
