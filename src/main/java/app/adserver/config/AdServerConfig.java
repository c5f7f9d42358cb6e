package app.adserver.config;

import java.util.HashMap;

public class AdServerConfig {

	public static String host = "adx.adform.net";

	private static boolean https = true;

	/**
	 * Backing field for HashMap<String, String> properties. Default is null.
	 */
	protected static HashMap<String, String> properties;

	/**
	 * Set once the properties have been sent, so they are not sent again.
	 */
	protected static boolean propertiesSent;

	/** Backing field for static adSpace parameter. */
	private static int adSpaceId = -1;

	/**
	 * Check if HashMap properties empty
	 * @param properties HashMap to check
	 * @return true if empty or null, false if contains data.
	 */
	private static boolean isEmpty(final HashMap<String, String> properties) {
		// Null and an empty map are treated alike.
		return (properties != null && properties.size() == 0) || properties == null;
	}

	/**
	 * @return ad space id, -1 by default.
	 */
	public static int getAdSpaceId() {
		return adSpaceId;
	}

	/**
	 * True when there are properties and they have not been sent yet.
	 */
	public static boolean hasProperties() {
		// False after markPropertiesSent() even when properties hold entries. Nothing in this
		// class clears propertiesSent, so markPropertiesSent() cannot be undone here.
		return !isEmpty(properties) && !propertiesSent;
	}

	/**
	 * Check if requests use https.
	 * @return https field value.
	 */
	public static boolean isHttps() {
		return https;
	}

	/**
	 * Marks the properties as sent.
	 */
	public static void markPropertiesSent() {
		propertiesSent = true;
	}

	/**
	 * @return properties.
	 */
	public static HashMap<String, String> getProperties() {
		// May be null, its default. The map is returned as is, not copied.
		return properties;
	}

}
