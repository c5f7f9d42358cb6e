package ad.model;

import analytics.nodes.OpenMeasurementNode;

/**
 * Error and log callbacks carry the same vendor, script URL and implementation tags.
 */
public interface LogEventListener {
  void onError(Exception exception, String vendorName, String jsLibraryUrl, OpenMeasurementNode.ImplementationType implementation);

  void onLog(String vendorName, String jsLibraryUrl, OpenMeasurementNode.ImplementationType implementation);
}
