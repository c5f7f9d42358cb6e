/*
 * Holds one log record whose values LogPayloads turns into JSON. The URL string is parsed once in
 * the constructor; if parsing fails, host and secured status come back as null. equals and
 * hashCode use timestamp, message, source, severity, sampling rate, type and tags, but not the
 * URL.
 */
package ad.model;

import analytics.nodes.LogNode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class LogEntry {

  private String message;
  private String source;
  private String timestamp;
  private LogLevel severity;
  private String type;
  private List<LogNode> tags;
  private URL url;
  private int samplingRate;

  public LogEntry(String timestamp, String message, String source, LogLevel severity,
      int samplingRate, String type, String urlString, List<LogNode> tags) {
    this.timestamp = timestamp;
    this.message = message;
    this.source = source;
    this.severity = severity;
    this.samplingRate = samplingRate;
    this.type = type;
    this.tags = tags;

    try {
      this.url = new URL(urlString);
    } catch (MalformedURLException ignored) {
    }
  }

  public String getHost() {
    if (url != null) {
      return url.getHost();
    }
    return null;
  }

  public String getSeverity() {
    return toSeverityString(this.severity);
  }

  public String getMessage() {
    return this.message;
  }

  public List<LogNode> getTags() {
    return this.tags;
  }

  public int getSamplingRate() {
    return this.samplingRate;
  }

  @Override
  public boolean equals(Object o) {

    if (this == o) return true;

    if (!(o instanceof LogEntry)) return false;

    LogEntry otherEntry = (LogEntry) o;

    // Strings and tags use null-safe equals; severity is an enum, so identity comparison suffices.
    return (this.samplingRate == otherEntry.samplingRate
        && ((this.timestamp == null && otherEntry.timestamp == null)
        || (this.timestamp != null && this.timestamp.equals(otherEntry.timestamp)))
        && ((this.message == null && otherEntry.message == null)
        || (this.message != null && this.message.equals(otherEntry.message)))
        && ((this.source == null && otherEntry.source == null)
        || (this.source != null && this.source.equals(otherEntry.source)))
        && (this.severity == otherEntry.severity)
        && ((this.type == null && otherEntry.type == null)
        || (this.type != null && this.type.equals(otherEntry.type)))
        && ((this.tags == null && otherEntry.tags == null)
        || (this.tags != null && this.tags.equals(otherEntry.tags))));

  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getType() {
    return type;
  }

  /**
   * Boolean rather than boolean so null can signal an unparsed URL; true only for the https
   * scheme.
   */
  public Boolean isSecured() {
    if (url != null) {
      return url.getProtocol().toLowerCase().equals("https");
    }
    return null;
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields equals compares, with samplingRate boxed, so equal entries
    // share a hash code.
    return Arrays.hashCode(
        new Object[] { this.timestamp, this.message, this.source, this.severity, this.samplingRate,
            this.type, this.tags });
  }

  /**
   * NONE falls to the default and yields null. A null severity throws NullPointerException at the
   * switch.
   */
  private String toSeverityString(LogLevel severity) {
    switch (severity) {
      case DEBUG:
        return "debug";
      case INFO:
        return "info";
      case WARNING:
        return "warning";
      case ERROR:
        return "error";
      default:
        return null;
    }
  }

  /**
   * The values order the levels from DEBUG 0 to NONE 4. RemoteLogger.shouldLog compares them with
   * its minimum, so a NONE minimum blocks every level below it.
   */
  public enum LogLevel {
    DEBUG(0),
    INFO(1),
    WARNING(2),
    ERROR(3),
    NONE(4);

    private int value;

    LogLevel(int level) {
      value = level;
    }

    public int getValue() {
      return value;
    }
  }
}
