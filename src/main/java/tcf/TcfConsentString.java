/*
 * Validates a consent string and derives its version from its first character, all in the
 * constructor. The getters only report the results, and the raw string is kept even when invalid.
 */
package tcf;

import java.util.Locale;

import ad.log.Logger;

public class TcfConsentString {

	private String rawString;

	private boolean valid = true;

	private TcfVersion version = TcfVersion.TCF_VERSION_UNKNOWN;

	public TcfConsentString(String rawString) {
		char []characterArray = rawString.toLowerCase(Locale.ROOT).toCharArray();

		// Case-insensitive check against base64url characters plus '.'; the first bad one logs a
		// warning and ends the scan.
		for (char character : characterArray) {
			final String validCharacters = "abcdefghijklmnopqrstuvwxyz0123456789-_.";

			if (validCharacters.contains(character + "") == false) {
				Logger.getInstance().warning("TCF string \"" + rawString + "\"  is invalid and will not be sent! An valid IAB consent string must be encoded in base64url without padding.");
				valid = false;
				break;
			}
		}

		// Guards the index-0 read below, which would throw on an empty string.
		if (rawString.length() == 0) {
			valid = false;
		}

		this.rawString = rawString;
		if (valid) {
			// Case-sensitive: 'B' minus 'A' gives 1 and 'C' gives 2; a lowercase 'b' gives 33, so
			// the string is marked invalid.
			version = TcfVersion.fromValue(this.rawString.toCharArray()[0] - 'A');
			if (version == TcfVersion.TCF_VERSION_UNKNOWN) {
				valid = false;
			}
		}
	}

	public String getRawString() {
		return rawString;
	}

	public TcfVersion getVersion() {
		return version;
	}

	public boolean isValid() {
		return valid;
	}

	public enum TcfVersion {
		TCF_VERSION_1(1),
		TCF_VERSION_2(2),
		TCF_VERSION_UNKNOWN(-1);

		private int value;

		TcfVersion(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}

		static TcfVersion fromValue(int value) {
			switch(value) {
				case 1:
					return TCF_VERSION_1;

				case 2:
					return TCF_VERSION_2;

				default:
					return TCF_VERSION_UNKNOWN;
			}
		}
	}
}
