/*
 * Fetches a remote JSON configuration with a GET request, validates it and hands its parts to a
 * ConfigListener. refresh starts a fetch when forced or when the stored expiry has passed, and
 * ConfigCallback routes the reply to handleResponse or notifyFailure. handleResponse requires a
 * "smart" object and a positive integer TTL, then records a new expiry. It passes the "smart" map
 * and every other object-valued top-level entry to onLoaded.
 */
package ad.listener;

import ad.device.MapUtils;
import ad.device.SdkUtils;
import ad.log.Logger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

  public static final String TAG = "b";
  private ConfigListener listener;
  private String url;
  private HashMap<String, String> params;
  /**
   * -1 means nothing has loaded yet, so isExpired is true and the first refresh fetches.
   */
  private long expiryTime = -1;
  private OkHttpClient httpClient;

  public RemoteConfig(ConfigListener listener, String url, HashMap<String, String> params) {
    this(listener, url, params, SdkUtils.getHttpClient());
  }

  RemoteConfig(ConfigListener listener, String url, HashMap<String, String> params,
      OkHttpClient httpClient) {
    this.listener = listener;
    this.url = url;
    this.params = params;
    this.httpClient = httpClient;
  }

  private void fetch() {
    String fullUrl = url;
    if (params != null) {
      fullUrl = url + "?" + SdkUtils.buildQueryString(params);
    }

    Request.Builder builder = new Request.Builder();
    builder.url(fullUrl);
    Request request = builder.build();

    Call call = httpClient.newCall(request);
    call.enqueue(new ConfigCallback(this));
  }

  private boolean isValidSmart(JSONObject jsonObject) {
    try {
      // A missing or non-object "smart" makes getJSONObject throw, and a missing TTL makes get
      // throw; both end in the catch and return false. TTL 3600 passes, while 3600.5, "3600" or 0
      // fail.
      return (jsonObject.getJSONObject("smart") != null
          && jsonObject.get("smart") instanceof JSONObject
          && jsonObject.get("TTL") != null
          && jsonObject.get("TTL") instanceof Integer
          && jsonObject.getInt("TTL") > 0);
    } catch (JSONException ignored) {
    }
    return false;
  }

  private Map<String, Object> extractSmart(JSONObject jsonObject) throws JSONException {
    return MapUtils.toMap(jsonObject.getJSONObject("smart"));
  }

  public void refresh(boolean force) {
    if (force || isExpired()) {
      fetch();
    }
  }

  boolean isExpired() {
    return expiryTime < 0 || expiryTime < System.currentTimeMillis();
  }

  void notifyFailure(Exception e) {
    listener.onFailure(e);
  }

  /**
   * Skips TTL, smart and non-object values; returns null, not an empty map, when no other object
   * sections exist.
   */
  private Map<String, Object> extractSections(JSONObject jsonObject) throws JSONException {
    Map<String, Object> sections = null;
    Iterator<String> keys = jsonObject.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      Object object = jsonObject.get(key);
      if (!key.equals("TTL") && !key.equals("smart")) {
        if (object instanceof JSONObject) {
          if (sections == null) {
            sections = new HashMap<>();
          }
          sections.put(key, MapUtils.toMap((JSONObject) object));
        }
      }
    }
    return sections;
  }

  final void handleResponse(JSONObject jsonObject) {
    try {
      if (!isValidSmart(jsonObject)) {
        notifyFailure(new ConfigException(jsonObject.toString()));
        return;
      }

      // The 1000L keeps the multiply in long arithmetic. TTL 86400 gives 86,400,000 ms (one day);
      // TTL 1,000,000 exceeds the seven-day cap of 604,800,000 ms and is cut to it.
      long ttl = jsonObject.optInt("TTL") * 1000L;
      if (ttl > 604800000) {
        Logger.getInstance().debugWithTag(TAG,
            "TTL configuration was larger than 604800000 and has forced to 604800000");
        ttl = 604800000;
      }

      // The expiry is stored before the maps are extracted, so a later JSONException leaves it set
      // while still reporting failure.
      expiryTime = System.currentTimeMillis() + ttl;

      Map<String, Object> smart = extractSmart(jsonObject);
      Map<String, Object> sections = extractSections(jsonObject);

      listener.onLoaded(smart, sections);

    } catch (JSONException e) {
      notifyFailure(new ConfigException(jsonObject.toString()));
    }
  }

  public class ConfigException extends Exception {

    ConfigException() {
      super("Remote configuration cannot be empty");
    }

    /**
     * Embeds the whole rejected JSON text in the message.
     */
    ConfigException(String data) {
      super("Invalid remote configuration: " + data);
    }
  }
}
