/*
 * Tests PrivacyInfo over Robolectric shared preferences and secure settings. Consent strings are
 * read from the standard IAB preference keys, and the user id falls back to ANDROID_ID, raw or
 * hashed, unless a custom id is given.
 */
package ad.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.ccpa.CcpaConsent;
import tcf.TcfConsentString;

@RunWith(RobolectricTestRunner.class)
public class PrivacyInfoTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Every test starts with a known ANDROID_ID, so the fallback user id and its hash are
		// fixed values.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
	}

	@Test
	public void readsConsentStringsAndUserId() {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("IABTCF_TCString", "CPXxRfAPXxRfAAfKABENB-CgAAAAAAAAAAYgAAAAAAAA")
				.putString("IABUSPrivacy_String", "1YN-").commit();

		// The second argument is false here, so ANDROID_ID comes back unhashed.
		PrivacyInfo info = new PrivacyInfo(context, false, null);

		TcfConsentString tcf = info.getTcfData();
		assertTrue(tcf.isValid());
		assertEquals(TcfConsentString.TcfVersion.TCF_VERSION_2, tcf.getVersion());
		CcpaConsent ccpa = info.getUsPrivacy();
		assertTrue(ccpa.isValid());
		assertEquals("1YN-", ccpa.getConsentString());
		// No advertising id here, so ANDROID_ID is the user id.
		assertEquals(PrivacyInfo.IdType.ANDROID_ID, info.getIdType());
		assertEquals("a1b2c3d4e5f60789", info.getUserId());
		assertFalse(info.isLimitAdTracking());
	}

	@Test
	public void customIdIsKeptAndDeviceIdHashedWhenAsked() {
		// A custom id is returned as given, even when hashing is asked for.
		PrivacyInfo custom = new PrivacyInfo(context, true, "user-42");
		assertEquals(PrivacyInfo.IdType.CUSTOM_ID, custom.getIdType());
		assertEquals("user-42", custom.getUserId());

		// Without a custom id and with hashing on, the id is the expected digest of the ANDROID_ID
		// set in setUp.
		assertEquals("998c3f4d6a68dd35c0c3e550d0a39f3e", new PrivacyInfo(context, true, null).getUserId());
	}

	@Test
	public void consentFallbacksAndChecks() {
		PrivacyInfo info = new PrivacyInfo(context, false, null);
		// With no consent keys stored, both getters return null rather than an invalid object.
		assertNull(info.getTcfData());
		assertNull(info.getUsPrivacy());

		// The TCF v1 key is read when the v2 one is absent.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("IABConsent_ConsentString", "BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA").commit();
		// The same instance sees a key written after it was built, so getTcfData reads the
		// preferences on each call.
		assertEquals(TcfConsentString.TcfVersion.TCF_VERSION_1, info.getTcfData().getVersion());

		assertFalse(new CcpaConsent("1YNX").isValid());
		// A fourth character outside the accepted set, or a string one character short, makes the
		// consent invalid.
		assertFalse(new CcpaConsent("1YN").isValid());
		CcpaConsent v2 = new CcpaConsent("2YNN");
		assertFalse(v2.isValid());
		// A leading 2 gives CCPA_VERSION_UNKNOWN and an invalid consent.
		assertEquals(CcpaConsent.CcpaVersion.CCPA_VERSION_UNKNOWN, v2.getVersion());
	}
}
