/*
 * Reports whether the device supports one feature, as a boolean property keyed by the feature's
 * name. Each static ofX factory probes the device once, through intent resolution, the calendar
 * app check, the storage state with the write permission, or the API level, and stores the result
 * in a final field. getName, toQueryString and toJson all build their key from the FeatureType
 * through toKey, so the key and the output formats stay in step.
 */
package app.device.capability;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import ad.view.AdUtils;
import com.ixridor.sdk.network.mraid.properties.MraidProperty;

import java.io.Serializable;

@SuppressWarnings("serial")
public class FeatureProperty extends MraidProperty implements Serializable {

	/**
	 * The numeric code is stored but never read here; toKey maps each constant directly.
	 */
	public static enum FeatureType {
		TEL(0), SMS(1), STORE_PICTURE(2), CALENDAR(3), VIDEO(4), VIEWABLE_PERCENTAGE(5);

		private int code;

		FeatureType(int code) {
			this.code = code;
		}

		/**
		 * A constant added without a case here yields a null key, which toQueryString() and toJson() would then
		 * print as "null".
		 */
		public static String toKey(FeatureType type) {
			switch (type) {
			case TEL:
				return "tel";
			case SMS:
				return "sms";
			case STORE_PICTURE:
				return "storePicture";
			case CALENDAR:
				return "calendar";
			case VIDEO:
				return "inlineVideo";
			case VIEWABLE_PERCENTAGE:
				return "viewablePercentage";
			default:
				return null;
			}
		}
	}

	private final boolean enabled;
	private final FeatureType type;

	private FeatureProperty(FeatureType type, boolean enabled) {
		this.type = type;
		this.enabled = enabled;
	}

	/**
	 * Probes with a VIEW intent on a bare sms: URI and stores the boolean that
	 * AdUtils.canResolveIntent returns.
	 */
	public static FeatureProperty ofSms(Context ctx) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse("sms:"));
		return new FeatureProperty(FeatureType.SMS, AdUtils.canResolveIntent(ctx, intent));
	}

	/**
	 * Inline video is reported as supported above API level 14.
	 */
	public static FeatureProperty ofVideo(Context ctx) {
		return new FeatureProperty(FeatureType.VIDEO, android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	}

	/**
	 * Always reports true; the Context is not read.
	 */
	public static FeatureProperty ofViewablePercentage(Context ctx) {
		return new FeatureProperty(FeatureType.VIEWABLE_PERCENTAGE, true);
	}

	@Override
	public String getName() {
		return FeatureType.toKey(type);
	}

	@Override
	public String toQueryString() {
		// Example: an enabled TEL property gives tel=true.
		return FeatureType.toKey(type) + "=" + enabled;
	}

	@Override
	public String toJson() {
		// Example: a disabled SMS property gives sms:false, with no quotes around the key or
		// value.
		return FeatureType.toKey(type) + ":" + enabled;
	}

	public static FeatureProperty ofCalendar(Context ctx) {
		return new FeatureProperty(FeatureType.CALENDAR, AdUtils.hasCalendarApp(ctx));
	}

	/**
	 * Storing pictures needs mounted external storage and the write permission.
	 */
	public static FeatureProperty ofStorePicture(Context ctx) {
		final String state = Environment.getExternalStorageState();
		// Both checks must pass; for example, storage mounted read-only does not equal
		// MEDIA_MOUNTED, so the result is false even with the permission.
		final boolean writable =
				Environment.MEDIA_MOUNTED.equals(state)
						&& PackageManager.PERMISSION_GRANTED == ctx
								.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
		return new FeatureProperty(FeatureType.STORE_PICTURE, writable);
	}

	/**
	 * Probes with a DIAL intent on a bare tel: URI, so it tests for a dialer rather than for call
	 * placement.
	 */
	public static FeatureProperty ofTel(Context ctx) {
		Intent intent = new Intent("android.intent.action.DIAL");
		intent.setData(Uri.parse("tel:"));
		return new FeatureProperty(FeatureType.TEL, AdUtils.canResolveIntent(ctx, intent));
	}
}
