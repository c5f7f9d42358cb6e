/*
 * Checks TcfConsentString's validity and version on sample strings: a leading C gives version 2
 * and a leading B gives version 1. A string containing + or / is invalid, and so is an empty one.
 * An all-lowercase string is invalid and has an unknown version.
 */
package tcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TcfConsentStringTest {

	@Test
	public void versionComesFromTheFirstCharacter() {
		TcfConsentString v2 = new TcfConsentString("CPXxRfAPXxRfAAfKABENB-CgAAAAAAAAAAYgAAAAAAAA");
		assertTrue(v2.isValid());
		assertEquals(TcfConsentString.TcfVersion.TCF_VERSION_2, v2.getVersion());
		assertEquals(TcfConsentString.TcfVersion.TCF_VERSION_1, new TcfConsentString("BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA").getVersion());
	}

	@Test
	public void rejectsBadCharactersEmptyAndUnknownVersion() {
		assertFalse(new TcfConsentString("CPX+xRf/").isValid());
		assertFalse(new TcfConsentString("").isValid());
		TcfConsentString lower = new TcfConsentString("cpxxrf");
		assertFalse(lower.isValid());
		assertEquals(TcfConsentString.TcfVersion.TCF_VERSION_UNKNOWN, lower.getVersion());
	}
}
