/*
 * Holds shared defaults: no default header list, and the NONE minimum log level.
 */
package ad.device;

import java.util.List;
import java.util.Map;

import ad.model.LogEntry;

public class AdDefaults {

    public static final List<Map<String, String>> defaultHeaders = null;

    public static final LogEntry.LogLevel defaultMinLevel = LogEntry.LogLevel.NONE;

}
