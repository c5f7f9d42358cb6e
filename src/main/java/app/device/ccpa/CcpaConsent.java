/*
 * Validates a CCPA consent string and extracts its version. The raw string is always kept; valid
 * is true only when it is one digit followed by three of Y, N or -, and that digit maps to a known
 * version.
 */
package app.device.ccpa;

/**
 * Parsed CCPA consent string
 */

public class CcpaConsent {

    public enum CcpaVersion {
        CCPA_VERSION_1(1),
        CCPA_VERSION_UNKNOWN(-1);

        private int value;
        CcpaVersion(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 1 is known; any other number, including the -1 left after a parse failure, maps to
         * CCPA_VERSION_UNKNOWN.
         */
        static CcpaVersion fromValue(int val) {
            if (val == 1) {
                return CCPA_VERSION_1;
            } else {
                return CCPA_VERSION_UNKNOWN;
            }
        }
    }

    private boolean valid;
    private CcpaVersion version;
    private String consentString;

    public CcpaConsent(String rawString) {

        this.valid = true;
        this.version = CcpaVersion.CCPA_VERSION_UNKNOWN;

        // The whole string must match, e.g. 1YNN passes while 1YN and 1ynn fail; 2YNN passes here
        // but is marked invalid below because version 2 is unknown.
        if (!rawString.matches("\\d[YN-]{3}")) {
            this.valid= false;
        }

        this.consentString = rawString;

        if (this.valid) {
            int versionNumber = -1;
            try {
                versionNumber = Integer.parseInt(consentString.toCharArray()[0] + "");
            } catch (NumberFormatException ignored) {}

            this.version = CcpaVersion.fromValue(versionNumber);

            if (this.version == CcpaVersion.CCPA_VERSION_UNKNOWN) this.valid = false;
        }
    }

    public String getConsentString() {
        return consentString;
    }

    public CcpaVersion getVersion() {
        return version;
    }

    public boolean isValid() {
        return valid;
    }
}
