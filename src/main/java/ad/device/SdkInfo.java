/*
 * Lazily created singleton that returns fixed library name, build ID and version strings;
 * isEnabled always returns false.
 */
package ad.device;

/**
 * Singleton class to maintain SDK library information
 */
public class SdkInfo {
	private static SdkInfo instance = null;

	public static SdkInfo getInstance() {
		if (instance == null) {
			instance = new SdkInfo();
		}

		return instance;
	}

	public String getLibraryName() {
		return "SCSLibrary";
	}

	public String getBuildId() {
		return "5a6d155b";
	}

	public String getVersion() {
		return "7.8.0";
	}

	public boolean isEnabled() {
		return false;
	}
}
