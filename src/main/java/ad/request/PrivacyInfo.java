/*
 * Gathers a user identifier and privacy consent data from the device. The constructor settles the
 * identifier and its type once. The consent getters read the default shared preferences on every
 * call through a weakly held context. They return null once that context has been collected or
 * when no string is stored.
 */
package ad.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ad.device.SdkUtils;
import app.device.ccpa.CcpaConsent;
import tcf.TcfConsentString;

import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;

public class PrivacyInfo {

	private String userId;
	private IdType idType;
	private boolean hashed;
	private WeakReference<Context> contextRef;
	private boolean limitAdTracking;

	public PrivacyInfo (Context context, boolean hashed, String userId) {

		contextRef = new WeakReference<Context>(context);

		// A caller-supplied ID is used as given, never hashed, and typed CUSTOM_ID; the hashed
		// flag then keeps its false default.
		if (userId == null) {
			this.hashed = hashed;

			String advertisingId = SdkUtils.getAdvertisingId(context);
			String androidId = SdkUtils.getDeviceId(context, false);
			String idToUse = advertisingId;

			// Order of preference: advertising ID, then Android ID, then an empty string typed
			// UNKNOWN; an empty advertising ID counts as missing.
			if ((advertisingId == null || advertisingId.length() <= 0)) {
				if (androidId != null) {
					idType = IdType.ANDROID_ID;
					idToUse = androidId;
				} else {
					idType = IdType.UNKNOWN;
					idToUse = "";
				}
			} else {
				idType = IdType.ADVERTISING_ID;
				// Only queried when an advertising ID is used; otherwise it keeps its false
				// default.
				limitAdTracking = SdkUtils.isLimitAdTracking(context);
			}

			if (hashed) {
				try {
					this.userId = SdkUtils.md5(idToUse);
				} catch (NoSuchAlgorithmException e) {
					idType = IdType.UNKNOWN;
					this.userId = "";
				}
			} else {
				this.userId = idToUse;
			}
		} else {
			this.userId = userId;
			idType = IdType.CUSTOM_ID;
		}
	}

	public CcpaConsent getUsPrivacy() {
		Context context = contextRef.get();
		if (context != null) {
			final SharedPreferences preferences =
					PreferenceManager.getDefaultSharedPreferences(context);
			String ccpaConsentString = preferences.getString("IABUSPrivacy_String", null);
			return (ccpaConsentString != null) ? new CcpaConsent(ccpaConsentString) : null;
		}

		return null;
	}

	public String getUserId() {
		return userId;
	}

	public TcfConsentString getTcfData() {
		Context context = contextRef.get();
		if (context != null) {
			SharedPreferences sharedPreferences =
					PreferenceManager.getDefaultSharedPreferences(context);

			String consentString = sharedPreferences.getString("IABTCF_TCString", null);

			// Falls back to the older key when the newer one is absent; a string stored under
			// neither key yields null.
			if (consentString == null) {
				consentString = sharedPreferences.getString("IABConsent_ConsentString", null);
			}

			if (consentString != null) {
				return new TcfConsentString(consentString);
			}
		}

		return null;
	}

	public IdType getIdType() {
		return idType;
	}

	public boolean isLimitAdTracking() {
		return limitAdTracking;
	}

	public enum IdType {
		UNKNOWN,
		ADVERTISING_ID,
		ANDROID_ID,
		CUSTOM_ID
	}

}
