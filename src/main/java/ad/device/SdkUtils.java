/*
 * Static toolkit shared across the SDK: init picks a device-info source once, and the ID, tracking
 * and location getters delegate to it, returning null or false when none was chosen. It also
 * caches the application context, a main-thread handler and one OkHttp client, and offers
 * network-type lookup, hashing, JSON conversion, token substitution and query building. Several
 * methods record the application context as a side effect, and getConnectionType needs that to
 * have happened first.
 */
package ad.device;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import ad.sdk.core.base.network.PixelCache;
import ad.sdk.core.base.network.WebViewCookieJar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;

import okhttp3.OkHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils {

	private static final Object lock = new Object();
	private static Handler mainHandler;

	public static boolean enabled = true;
	private static String userAgent =      "unknownUserAgent";
	/**
	 * Set only through setAppContext, so it stays null until init, isNetworkConnected or
	 * getDeviceId has run.
	 */
	private static Context appContext =      null;
	private static DeviceInfoSource deviceInfoSource =       null;
	private static boolean isTelevision = false;
	private static boolean isAmazonFireTv = false;

	public static boolean initialized = false;

	private static boolean isGooglePlayAvailable =    false;
	private static boolean isHuaweiAvailable =    false;

	public static String packageName = "unknown package";
	public static String appName =     "unknown app";

	private static OkHttpClient httpClient =      null;


	public static synchronized Location getLastLocation() {
		if (deviceInfoSource != null) return deviceInfoSource.getLocation();
		return null;
	}


	public static void init(Context context) {
		if (initialized) return;

		// The flag is set before any work, so later calls return at once even if this first call
		// throws partway through.
		initialized = true;
		initProviders(context);

		PixelCache.getInstance(context.getApplicationContext());

		UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);

		// The UI mode is read only here, so isTelevision reports the mode at init time.
		isTelevision = (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
		isAmazonFireTv = context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
	}
    
    public static Context getAppContext() {
        return appContext;
    }

	public static synchronized boolean isLimitAdTracking(Context context) {
		if (deviceInfoSource != null) return deviceInfoSource.isLimitAdTracking(context);
		return false;
	}

	/**
	 * Maps the active network to a code: 0 without context, manager or active network; 6 for
	 * Wi-Fi; 5 for LTE; 4 for HSPA+; 3 for HSDPA, HSPA or HSUPA; 2 for UMTS; and 1 for every other
	 * mobile type.
	 */
	@SuppressLint("MissingPermission")
	public static int getConnectionType() {
		Context context = SdkUtils.getAppContext();
		if (context == null) return 0;

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


		if (connectivityManager == null) return 0;


		NetworkInfo active = connectivityManager.getActiveNetworkInfo();
		if (active == null) return 0;

		if (active.getType() == ConnectivityManager.TYPE_WIFI) return 6;

		TelephonyManager telephonyManager = null;
		int networkType = 0;

		// Any throwable leaves networkType at 0, which matches no case and ends at the default
		// return of 1.
		try {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			networkType = telephonyManager.getNetworkType();
		} catch (Throwable ignored) {}

		// HSPA+ and LTE are checked ahead of the switch, each behind the API level that introduced
		// its constant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			if (networkType == TelephonyManager.NETWORK_TYPE_HSPAP) return 4;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (networkType == TelephonyManager.NETWORK_TYPE_LTE) return 5;
		}

		switch (networkType) {

			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return 1;

			case TelephonyManager.NETWORK_TYPE_UMTS:
				return 2;

			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return 3;
		}

		return 1;
	}

	private static void setAppContext(Context appContext) {
		// Keeps the application context rather than the caller's, so no activity is held; null is
		// ignored and the previous value stays.
		if (appContext != null) SdkUtils.appContext = appContext.getApplicationContext();
	}

	public static String getUserAgent() {
		// Reads the http.agent system property, falling back to the default when it is unset.
		return System.getProperty("http.agent", SdkUtils.userAgent);
	}

	public static boolean isTelevision() {
		return isTelevision;
	}

	public static boolean isNetworkConnected(Context context) {
		// Records the application context for later getConnectionType calls; a network still
		// connecting counts as connected.
		setAppContext(context);

		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

		if (networkInfo != null) {
			return networkInfo.isConnectedOrConnecting();
		} else {
			return false;
		}
	}

	/**
	 * Builds the one shared client on first call, with 10 s connect and write timeouts, a 30 s
	 * read timeout, the WebViewCookieJar instance and the User-Agent interceptor.
	 */
	public static OkHttpClient getHttpClient() {
        synchronized (lock) {
            if (httpClient == null) {
                OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
                httpBuilder.connectTimeout(10, TimeUnit.SECONDS);
                httpBuilder.writeTimeout(10, TimeUnit.SECONDS);
                httpBuilder.readTimeout(30, TimeUnit.SECONDS);
                httpBuilder.cookieJar(WebViewCookieJar.getInstance());
                httpBuilder.addInterceptor(new UserAgentInterceptor());
                httpClient = httpBuilder.build();
            }
            return httpClient;
        }
    }

	public static synchronized String getAdvertisingId(Context context) {
		if (deviceInfoSource != null) return deviceInfoSource.getAdvertisingId(context);
		return null;
	}

	public static Handler getHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}

		return mainHandler;
	}

	/**
	 * Reads ANDROID_ID, substitutes a fixed string when it is null, and with useHash returns its
	 * 32-character lowercase MD5 hex; if MD5 is unavailable the unhashed ID comes back.
	 */
	public static String getDeviceId(Context context, boolean useHash) {
		setAppContext(context);


		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		if (id == null) id = "0000000000000000";

		if (useHash) {
			try {
				id = md5(id);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}

		return id;
	}

	public static String md5(String text) throws NoSuchAlgorithmException {
		return hashString(text, "MD5");
	}

	public static String getNetworkName() {

		int connectionType = getConnectionType();

		// Only code 6 is wifi; every other code, including 0 for no network, is reported as cell.
		return (connectionType == 6) ? "wifi" : "cell";

	}

	private static synchronized void initProviders(Context context) {
		setAppContext(context);

		// Each check swallows any throwable, so a missing class or failing call leaves that flag
		// false.
		try {
			int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
			isGooglePlayAvailable = ((code) == ConnectionResult.SUCCESS);

		} catch (Throwable ignored) {

		}

		try {
			int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
			isHuaweiAvailable = result == ConnectionResult.SUCCESS;
		} catch (Throwable ignored) { }

		// Google wins when both are available; with neither, deviceInfoSource stays null and the
		// delegating getters return null or false.
		if (isGooglePlayAvailable) {
			deviceInfoSource = new AdIdProvider(context);
		} else if (isHuaweiAvailable) {
			deviceInfoSource = new HuaweiDeviceInfo(context);
		}
	}

	/**
	 * Convert map to JSON object
	 * @param map map with keys and values
	 * @return JSON object
	 * @throws JSONException
	 */
	public static <T> JSONObject toJson(Map<String, T> map) throws JSONException {
		// Keys are put in sorted order, e.g. {b=2, a=1} is put as a then b.
		ArrayList<String> keys = new ArrayList<String>(map.keySet());
		Collections.sort(keys);

		JSONObject result = new JSONObject();
		for (String key : keys) {
			result.put(key, map.get(key));
		}

		return result;
	}

	public static String hashString(String text, String algorithm) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		digest.update(text.getBytes());
		byte[] bytes = digest.digest();

		StringBuffer hex = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF maps a negative byte into 0..255, e.g. (byte)-1 gives ff, and a
			// one-digit result such as a for 0x0a gets a leading zero, so each byte yields two hex
			// characters.
			String hexByte = Integer.toHexString(0xFF & bytes[i]);

			if (hexByte.length() < 2) {
				hex.append("0");
			}

			hex.append(hexByte);
		}

		return hex.toString();
	}

	/**
	 * Replace tokens with values
	 * @param data text containing [TOKEN] placeholders
	 * @param tokens token names mapped to their values
	 * @return text with the placeholders replaced
	 */
	public static String replaceTokens(String data, Map<String, String> tokens) {
		// Replaces every [KEY] with its value, e.g. e=[ERRORCODE] with ERRORCODE=405 becomes
		// e=405; placeholders with no matching key stay as they are.
		if (tokens.size() == 0) return data;

		for (Map.Entry<String, String> entry : tokens.entrySet()) {
			data = data.replace("[" + entry.getKey() +"]", entry.getValue());
		}

		return data;
	}

	/**
	 * Substitutes the error code into each URL's ERRORCODE macro and queues the result; a null
	 * cache makes this a no-op.
	 */
	public static void sendErrors(List<String> errorUrls, int code, PixelCache pixelCache) {
		if (pixelCache == null) return;

		Map<String, String> macros = new HashMap();
		macros.put("ERRORCODE", String.valueOf(code));

		for (String url : errorUrls) {
			pixelCache.enqueue(replaceTokens(url, macros), true);
		}
	}

	/**
	 * Joins pairs with & in the map's iteration order, skipping null values; keys go in raw and
	 * only values are encoded, e.g. {q="a b", x=null} gives q=a%20b.
	 */
	public static String buildQueryString(Map<String, String> params) {
		StringBuilder queryString = new StringBuilder();
		for(Map.Entry<String, String> entry : params.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (value == null) {
				continue;
			}
			if (queryString.length() != 0)
				queryString.append("&");
			queryString.append(key).append("=").append(urlEncode(value));
		}

		return queryString.toString();
	}

	public static String urlEncode(String str) {
		if (str != null) {
			try {
				// URLEncoder does form encoding, turning spaces into +; replacing + with %20
				// changes only those spaces, since a literal + was already encoded as %2B.
				str = URLEncoder.encode(str, "UTF-8").replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return str;
	}
}
