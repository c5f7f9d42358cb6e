/*
 * Queues log entries as JSON objects and posts them to a remote endpoint. createEntry filters by
 * minimum level and random sampling and stamps a UTC time. log converts an entry with
 * LogPayloads.toJson, queues it and flushes at once; flush sends one asynchronous POST per batch,
 * and LogsSendCallback reports back. updateConfig applies remote "smart" settings over the
 * defaults that initialize sets. pendingLogs is both the queue and its lock.
 */
package ad.model;

import ad.device.AdDefaults;
import ad.device.SdkUtils;
import ad.log.Logger;

import analytics.nodes.LogNode;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONObject;

public class RemoteLogger {

  private static final String TAG = "h";
  final List<JSONObject> pendingLogs = new ArrayList<>();
  private SimpleDateFormat dateFormat;
  private String url;
  /**
   * volatile because updateConfig swaps it under the instance lock while buildRequest reads it
   * under pendingLogs; buildRequest copies it to a local before iterating.
   */
  private volatile List<Map<String, String>> headers;
  private int debugSamplingRate;
  private int infoSamplingRate;
  private int warningSamplingRate;
  private int errorSamplingRate;
  private long sendInterval;
  private String source;
  private LogEntry.LogLevel minLevel;
  private OkHttpClient httpClient;

  public RemoteLogger(String url, String source) {
    this(url, source, SdkUtils.getHttpClient());
  }

  static String getTag() {
    return TAG;
  }

  /**
   * SimpleDateFormat is not thread-safe, which is why currentTimestamp is synchronized; the Z
   * pattern with UTC ends each stamp in +0000.
   */
  private void initDateFormat() {
    dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  private synchronized String currentTimestamp() {
    return dateFormat.format(new Date());
  }

  void flush() {
    synchronized (pendingLogs) {
      if (pendingLogs.size() <= 0) {
        return;
      }
      // Copying then clearing means entries logged during the upload form the next batch, and a
      // transport failure requeues exactly this copy.
      List<JSONObject> acceptedLogs = new ArrayList<>(pendingLogs);
      pendingLogs.clear();

      Request request = buildRequest(acceptedLogs);

      Call call = httpClient.newCall(request);
      call.enqueue(new LogsSendCallback(this, acceptedLogs));
    }
  }

  RemoteLogger(String url, String source, OkHttpClient httpClient) {
    this.source = source;
    this.httpClient = httpClient;
    initialize(url);
    initDateFormat();
  }

  /**
   * Each key applies only when present with the expected type; missing or malformed keys keep
   * their current values. A null map throws on the first get.
   */
  public synchronized void updateConfig(Map<String, Object> smart) {

    String urlString = (String) smart.get("URL");
    if (urlString != null && !urlString.isEmpty()) {
      url = urlString;
    }

    Object headers = smart.get("customHTTPHeaders");
    if (headers != null && headers instanceof List) {
      // A present list replaces the old headers once it is filled. If it has no valid name/value
      // pairs, headers becomes null and only the two JSON headers are sent.
      List<Map<String, String>> newHeaders = null;
      for (Object object : (List) headers) {
        if (object instanceof Map) {
          Object name = ((Map) object).get("name");
          Object value = ((Map) object).get("value");

          if (name != null && name instanceof String && !((String) name).isEmpty()
              && value != null && value instanceof String && !((String) value).isEmpty()) {
            if (newHeaders == null) {
              newHeaders = new ArrayList<>();
            }
            Map<String, String> nameValue = new HashMap<>();
            nameValue.put("name", (String) name);
            nameValue.put("value", (String) value);
            newHeaders.add(nameValue);
          }
        }
      }
      this.headers = newHeaders;
    }

    // Unknown level names parse to NONE, which shouldLog then uses to block every level.
    Object minLevel = smart.get("minLogLevel");
    if (minLevel != null && minLevel instanceof String) {
      this.minLevel = parseLevel((String) minLevel);
    }

    Object sendingInterval = smart.get("sendingLogsInterval");
    if (sendingInterval != null && sendingInterval instanceof Number) {
      // Given in seconds, stored in milliseconds: 30 becomes 30000.
      this.sendInterval = 1000 * ((Number) sendingInterval).longValue();
    }

    Object samplingRate = smart.get("samplingRate");
    if (samplingRate != null && samplingRate instanceof Map) {
      Object debugRate = ((Map) samplingRate).get("debug");
      Object infoRate = ((Map) samplingRate).get("info");
      Object warningsRate = ((Map) samplingRate).get("warning");
      Object errorRate = ((Map) samplingRate).get("error");

      if (debugRate != null && debugRate instanceof Number) {
        debugSamplingRate = ((Number) debugRate).intValue();
      }

      if (infoRate != null && infoRate instanceof Number) {
        infoSamplingRate = ((Number) infoRate).intValue();
      }

      if (warningsRate != null && warningsRate instanceof Number) {
        warningSamplingRate = ((Number) warningsRate).intValue();
      }

      if (errorRate != null && errorRate instanceof Number) {
        errorSamplingRate = ((Number) errorRate).intValue();
      }
    }
  }

  private int samplingRateFor(LogEntry.LogLevel severity) {
    switch (severity) {
      case DEBUG:
        return debugSamplingRate;
      case INFO:
        return infoSamplingRate;
      case WARNING:
        return warningSamplingRate;
      case ERROR:
        return errorSamplingRate;
      default:
        return 0;
    }
  }

  private LogEntry.LogLevel parseLevel(String string) {
    switch (string) {
      case "debug":
        return LogEntry.LogLevel.DEBUG;
      case "info":
        return LogEntry.LogLevel.INFO;
      case "warning":
        return LogEntry.LogLevel.WARNING;
      case "error":
        return LogEntry.LogLevel.ERROR;
      default:
        return LogEntry.LogLevel.NONE;
    }
  }

  /**
   * Flush runs while the lock is still held, so the batch holds this entry plus any batches
   * requeued after transport failures.
   */
  public void log(LogEntry logEntry, List<LogNode> nodes) {
    synchronized (pendingLogs) {
      JSONObject logDto = LogPayloads.toJson(logEntry, nodes);
      if (logDto != null) {
        pendingLogs.add(logDto);
        flush();
      } else {
        Logger.getInstance().debugWithTag(TAG, "Unable to create JSON for log " + logEntry);
      }
    }
  }

  /**
   * Called by LogsSendCallback after each send attempt; the empty body leaves any reaction to
   * subclasses.
   */
  protected void onFlushed(boolean success) {

  }

  /**
   * Sampling defaults keep about one in 10000 debug, one in 1000 info, and one in 100 warning and
   * error entries.
   */
  public void initialize(String url) {
    this.url = url;
    headers = AdDefaults.defaultHeaders;
    sendInterval = 60000L;
    debugSamplingRate = 10000;
    infoSamplingRate = 1000;
    warningSamplingRate = 100;
    errorSamplingRate = 100;
    minLevel = AdDefaults.defaultMinLevel;
  }

  /**
   * Returns null when the level is below the minimum or the entry loses the sampling draw, so
   * callers must check before calling log.
   */
  public LogEntry createEntry(String description, LogEntry.LogLevel severity, String type,
      String urlString, List<LogNode> nodes) {
    if (shouldLog(severity)) {
      return new LogEntry(currentTimestamp(), description, source, severity,
          samplingRateFor(severity), type, urlString, nodes);
    }
    return null;
  }

  private Request buildRequest(List<JSONObject> acceptedLogs) {

    Request.Builder builder = new Request.Builder();
    // Configured headers are added after these with addHeader, so a configured Content-Type or
    // Accept is sent alongside these rather than replacing them.
    builder.url(url);
    builder.addHeader("Content-Type", "application/json");
    builder.addHeader("Accept", "application/json");

    List<Map<String, String>> headers = this.headers;
    if (headers != null) {
      for (Map<String, String> headerRow : headers) {
        String name = headerRow.get("name");
        String value = headerRow.get("value");

        if (name != null && !name.isEmpty() && value != null && !value.isEmpty()) {
          builder.addHeader(name, value);
        }
      }
    }

    // The batch list's toString joins each JSONObject's JSON text between brackets, giving a JSON
    // array.
    builder.method("POST", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        acceptedLogs.toString()));

    return builder.build();
  }

  boolean shouldLog(LogEntry.LogLevel severity) {

    // The level check comes before sampling; with a WARNING minimum (2), DEBUG and INFO are
    // rejected without a draw.
    if (severity.getValue() < minLevel.getValue()) {
      return false;
    }

    int rate = samplingRateFor(severity);

    // Keeps about one in "rate" entries of this level; a rate of 0 drops them all.
    return (rate != 0 && new Random().nextInt(Integer.MAX_VALUE) % rate == 0);
  }
}
