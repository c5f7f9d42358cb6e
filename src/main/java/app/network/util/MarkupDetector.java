/*
 * Stateless helpers for three jobs: telling apart VAST, XML and URL ad markup; reading app and
 * device identifiers; and converting screen sizes. The markup checks share skipProlog, which
 * removes the byte order marks, XML declarations and comments at the start so the first real
 * element can be tested. Identifier and hash readers catch every exception and return null
 * instead, so callers must allow for null. The sha1 and md5 helpers both go through digest.
 */
package app.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.URLUtil;

import ad.device.SdkUtils;
import com.ixridor.sdk.network.entities.Dimen;

/**
 * Static helpers that tell markup kinds apart and read app, device and screen values.
 */
public class MarkupDetector {

	/**
	 * True when the first element of the text, after a byte order mark, the xml declaration and
	 * comments, is a VAST element.
	 */
	public static boolean isVast(String content) {
		// Example: for "<?xml version=\"1.0\"?>\n<vast version=\"3.0\">", the prolog is stripped,
		// "<vast" matches with case ignored, and the space at index 5 ends the tag name, so the
		// result is true.
		String text = skipProlog(content);
		// The check on character 5 rejects longer tag names such as "<VASTX" while still accepting
		// "<VAST>" and a bare "<VAST".
		return text != null && text.regionMatches(true, 0, "<VAST", 0, 5)
				&& (text.length() == 5 || !Character.isLetterOrDigit(text.charAt(5)));
	}

	public static boolean isXmlContent(String content) {
		String text = skipProlog(content);
		// Any first character of '<' passes, so HTML markup also counts as XML here.
		return text != null && text.startsWith("<");
	}

	public static boolean isUrl(String content) {
		// The text is trimmed first, so surrounding whitespace does not stop an http or https URL
		// from being recognised.
		return content != null && URLUtil.isNetworkUrl(content.trim());
	}

	private static String skipProlog(String content) {
		if (content == null)
			return null;
		// All U+FEFF characters are removed, not only a leading one, and then the text is trimmed.
		String text = content.replace("\uFEFF", "").trim();
		// The loop repeats because several declarations and comments can follow one another before
		// the first element.
		while (text.startsWith("<?") || text.startsWith("<!--")) {
			int end = text.startsWith("<?") ? text.indexOf("?>") : text.indexOf("-->");
			// An unterminated declaration or comment stops the loop, and the text still starts
			// with "<".
			if (end < 0)
				return text;
			// Skips past the closing marker, which is 2 characters for "?>" and 3 for "-->".
			// Example: for "<!-- a --> <VAST>", "-->" is found at 7, the substring starts at 10,
			// and trimming leaves "<VAST>".
			text = text.substring(end + (text.startsWith("<?") ? 2 : 3)).trim();
		}
		return text;
	}

	public static boolean isTablet(Context context) {
		// Both the large and the xlarge layout sizes count as tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static int toPixels(int dp, float density) {
		// Example: dp 3 at density 1.5 gives 4.5, which rounds to 5 pixels.
		return Math.round(dp * density);
	}

	public static int scaleToDensity(int px, float density) {
		// This is the inverse of toPixels. Example: 15 px at density 1.5 gives 10.
		return Math.round(px / density);
	}

	/**
	 * Display size in pixels, without the system decorations.
	 */
	public static Dimen getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Dimen(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Physical display size in pixels, system decorations included.
	 */
	public static Dimen getFullScreenSize(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (manager == null)
			return getScreenSize(context);
		Point size = new Point();
		// getRealSize reports the whole display. The fallback above is used only when no
		// WindowManager is returned.
		manager.getDefaultDisplay().getRealSize(size);
		return new Dimen(size.x, size.y);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getAppName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		// If ApplicationInfo is null, the label is never looked up and the method returns null.
		CharSequence label = info != null ? context.getPackageManager().getApplicationLabel(info) : null;
		return label != null ? label.toString() : null;
	}

	public static String getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// getPackageInfo throws when the package is not found. The catch below turns that, and
			// any other failure, into null.
			return info.versionName;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The package name read backwards: "com.example.demo" gives "demo.example.com".
	 */
	public static String getDomain(String packageName) {
		if (TextUtils.isEmpty(packageName))
			return null;
		// split drops trailing empty parts, so "a.b." gives "b.a", while a leading dot leaves an
		// empty part and ".a" gives "a.".
		String[] parts = packageName.split("\\.");
		StringBuilder domain = new StringBuilder();
		for (int i = parts.length - 1; i >= 0; i--) {
			domain.append(parts[i]);
			if (i > 0)
				domain.append('.');
		}
		return domain.toString();
	}

	/**
	 * The telephony device id, or null where the app may not read it.
	 */
	public static String getDeviceId(Context context) {
		try {
			// Any exception, including a missing-permission error, ends in null rather than
			// reaching the caller.
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return manager != null ? manager.getDeviceId() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The platform device id (ANDROID_ID).
	 */
	public static String getDpid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getMacAddress(Context context) {
		try {
			// The application context is used to look up the Wi-Fi service.
			WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = manager != null ? manager.getConnectionInfo() : null;
			return info != null ? info.getMacAddress() : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static String sha1(String text) {
		return digest("SHA-1", text);
	}

	public static String md5(String text) {
		return digest("MD5", text);
	}

	private static String digest(String algorithm, String text) {
		// Null or empty text returns null before any hashing takes place.
		if (TextUtils.isEmpty(text))
			return null;
		try {
			// Any failure in hashing also gives null, so callers cannot tell an empty input from a
			// hashing error.
			return SdkUtils.hashString(text, algorithm);
		} catch (Exception e) {
			return null;
		}
	}
}
