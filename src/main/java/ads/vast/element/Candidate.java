/*
 * Wraps one file element of a Linear creative, read once from its DOM node into fields that
 * nothing changes afterwards. The element name decides which checks apply: isValidMediaFile and
 * isValidInteractiveFile test the attributes VAST requires, while isValid tests whether the player
 * can play the type. MediaFileSelector orders these objects with compareTo and scores them with
 * getArea and getWeight.
 */
package ads.vast.element;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Node;

/**
 * One MediaFile or InteractiveCreativeFile of a Linear creative. Candidates rank by bitrate, then
 * by picture size.
 */
public class Candidate implements AdNode, Comparable<Candidate> {

	/**
	 * MIME types the device's media player plays.
	 */
	private static final List<String> PLAYABLE_TYPES = Arrays.asList("video/mp4", "video/3gpp",
			"video/webm", "application/x-mpegurl", "application/vnd.apple.mpegurl");

	private String element;
	private String url;
	private String type;
	private String delivery;
	private int width;
	private int height;
	private int bitrate;

	public Candidate(Node node) {
		element = node.getNodeName();
		// Trimmed so that spaces and line breaks around the URL text in the XML do not become part
		// of it.
		url = node.getTextContent().trim();
		type = XmlUtils.getAttribute(node, "type");
		delivery = XmlUtils.getAttribute(node, "delivery");
		// -1 is passed as the fallback, and the width > 0 and height > 0 checks reject it. The int
		// cast drops any fraction, so "640.5" gives 640.
		width = (int) XmlUtils.getFloatAttribute(node, "width", -1);
		height = (int) XmlUtils.getFloatAttribute(node, "height", -1);
		// An adaptive file gives its highest rate instead.
		bitrate = (int) XmlUtils.getFloatAttribute(node, "bitrate",
				XmlUtils.getFloatAttribute(node, "maxBitrate", -1));
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	/**
	 * A MediaFile with the attributes VAST requires.
	 */
	public boolean isValidMediaFile() {
		return "MediaFile".equals(element) && type != null && delivery != null && width > 0 && height > 0;
	}

	public boolean isValidInteractiveFile() {
		return "InteractiveCreativeFile".equals(element) && type != null;
	}

	/**
	 * Whether the media player can play this file; interactive files never can.
	 */
	public boolean isValid() {
		// Lower-casing with Locale.US lets "Video/MP4" match and keeps locale case rules out of
		// the comparison. Delivery and size are not checked here.
		return "MediaFile".equals(element) && type != null && PLAYABLE_TYPES.contains(type.toLowerCase(Locale.US));
	}

	/**
	 * The bitrate in kbit/s, -1 when the file gives none.
	 */
	public int getBitrate() {
		return bitrate;
	}

	/**
	 * The picture area in pixels, 0 when unknown.
	 */
	public float getArea() {
		// The cast to float happens before the multiply, so large sizes cannot overflow int; 1920
		// by 1080 gives 2073600.
		return width > 0 && height > 0 ? (float) width * height : 0;
	}

	/**
	 * A streaming file adapts its rate to the connection, so it weighs half of a progressive one.
	 */
	public float getWeight() {
		return "streaming".equals(delivery) ? 0.5f : 1f;
	}

	@Override
	public int compareTo(Candidate other) {
		// An explicit comparison avoids the overflow that subtraction could cause. Files without a
		// bitrate (-1) rank lowest, and equal bitrates fall back to area.
		if (bitrate != other.bitrate) {
			return bitrate < other.bitrate ? -1 : 1;
		}
		return Float.compare(getArea(), other.getArea());
	}
}
