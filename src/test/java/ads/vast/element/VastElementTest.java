/*
 * Tests the VAST element classes on one fixed inline document and on small MediaFile snippets:
 * parsing of ads, creatives, verifications and companions; media file selection by connection
 * type; and ordering of an ad pod by sequence. node parses the markup and takes the first match of
 * an XPath through XmlUtils, and connect swaps the active network that selection reads.
 */
package ads.vast.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ad.device.SdkUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

@RunWith(RobolectricTestRunner.class)
public class VastElementTest {

	/**
	 * One inline ad with sequence 2 and a linear creative holding four MediaFile entries: mp4 at
	 * 300, 2500 and 1200 kbit/s, and flv at 800 kbit/s. The creative also has an interactive
	 * JavaScript file, and a companion sits in a second creative.
	 */
	static final String VAST = "<VAST version=\"4.1\"><Ad id=\"1\" sequence=\"2\"><InLine><AdSystem>s</AdSystem>"
			+ "<Impression>http://127.0.0.1/imp</Impression><Error>http://127.0.0.1/err</Error>"
			+ "<AdVerifications><Verification vendor=\"v.example-om\">"
			+ "<JavaScriptResource apiFramework=\"omid\">http://127.0.0.1/omid.js</JavaScriptResource>"
			+ "<VerificationParameters>p=1</VerificationParameters><TrackingEvents>"
			+ "<Tracking event=\"verificationNotExecuted\">http://127.0.0.1/ne?r=[REASON]</Tracking>"
			+ "</TrackingEvents></Verification></AdVerifications>"
			+ "<Creatives><Creative id=\"7\"><Linear skipoffset=\"00:00:05\"><Duration>00:00:30</Duration>"
			+ "<TrackingEvents><Tracking event=\"start\">http://127.0.0.1/start</Tracking>"
			+ "<Tracking event=\"pause\">http://127.0.0.1/pause</Tracking></TrackingEvents>"
			+ "<VideoClicks><ClickThrough>http://127.0.0.1/land</ClickThrough>"
			+ "<ClickTracking>http://127.0.0.1/click</ClickTracking></VideoClicks><MediaFiles>"
			+ media(300, "video/mp4") + media(2500, "video/mp4") + media(1200, "video/mp4") + media(800, "video/x-flv")
			+ "<InteractiveCreativeFile type=\"application/javascript\">http://127.0.0.1/i.js</InteractiveCreativeFile>"
			+ "</MediaFiles></Linear></Creative><Creative><CompanionAds><Companion width=\"300\" height=\"250\">"
			+ "<StaticResource creativeType=\"image/png\">http://127.0.0.1/c.png</StaticResource>"
			+ "<CompanionClickThrough>http://127.0.0.1/cland</CompanionClickThrough></Companion></CompanionAds>"
			+ "</Creative></Creatives></InLine></Ad></VAST>";

	static String media(int bitrate, String type) {
		// Each file's URL ends with its bitrate, so asserts can tell which file was picked.
		return "<MediaFile delivery=\"progressive\" type=\"" + type + "\" width=\"640\" height=\"360\" bitrate=\""
				+ bitrate + "\">http://127.0.0.1/" + bitrate + ".mp4</MediaFile>";
	}

	static Node node(String xml, String path) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		return XmlUtils.selectNodes(doc, path).item(0);
	}

	static void connect(int type) {
		Context context = RuntimeEnvironment.getApplication();
		SdkUtils.isNetworkConnected(context);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is connected and available, so only its type changes what selectMediaFile
		// sees.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void inlineAdParsesAndPicksMediaFileByConnection() throws Exception {
		// node selects the InLine element, yet the ad reads its sequence from the enclosing Ad
		// element.
		InlineAd ad = new InlineAd(node(VAST, "//InLine"));
		assertEquals("2", ad.getSequence());
		assertEquals(Arrays.asList("http://127.0.0.1/imp"), ad.getImpressions());

		LinearCreative linear = ad.getLinearCreatives().get(0);
		assertEquals("00:00:30", linear.getDuration());
		assertEquals("00:00:05", linear.getSkipOffset());
		assertEquals("http://127.0.0.1/land", linear.getClickThrough());
		assertEquals(Arrays.asList("http://127.0.0.1/click"), linear.getClickTrackings());
		assertEquals("start", linear.getTrackings().get(0).getEventName());
		// Trackings keep document order, start first and then pause, and only start is single use.
		assertTrue(linear.getTrackings().get(0).isSingleUse());
		assertFalse(linear.getTrackings().get(1).isSingleUse());
		// mediaFiles counts the interactive creative file along with the four MediaFile elements.
		assertEquals(5, linear.mediaFiles.length);

		Verification verification = ad.getVerifications().get(0);
		assertEquals("v.example-om", verification.getVendor());
		assertEquals("p=1", verification.getParameters());
		assertEquals(VerificationResource.ResourceType.JAVASCRIPT, verification.getResources().get(0).getType());
		assertEquals("verificationNotExecuted", verification.getTrackingEvents().get(0).getEventName());
		assertEquals("http://127.0.0.1/c.png", ad.getCompanions().get(0).getStaticResource());

		// Wi-Fi: the best playable file up to 1500 kbit/s; cellular: the lightest one.
		connect(ConnectivityManager.TYPE_WIFI);
		// Of the mp4 files at 300, 2500 and 1200, 2500 is over the 1500 limit, so 1200 is the
		// highest left; the flv file is never a candidate.
		assertEquals("http://127.0.0.1/1200.mp4", linear.selectMediaFile().getUrl());
		connect(ConnectivityManager.TYPE_MOBILE);
		// On mobile the lowest bitrate, 300, wins over 1200 and 2500.
		assertEquals("http://127.0.0.1/300.mp4", linear.selectMediaFile().getUrl());
	}

	@Test
	public void candidatesRankByBitrateThenByAreaWithoutOne() throws Exception {
		// On a slow connection the only file with a bitrate wins although it ranks first.
		List<Candidate> files = new ArrayList<>(Arrays.asList(
				new Candidate(node(media(2000, "video/mp4"), "/MediaFile")),
				new Candidate(node("<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"320\" height=\"180\">u</MediaFile>", "/MediaFile"))));
		// The 320x180 file without a bitrate loses even though it is the smaller picture.
		assertEquals(2000, select(files, 1).getBitrate());
		// A fast connection with no file up to 1500 kbit/s keeps the lightest one above.
		files.add(new Candidate(node(media(1600, "video/mp4"), "/MediaFile")));
		// Under connection 6 both 2000 and 1600 exceed 1500, and 1600 is the lighter of the two.
		assertEquals(1600, select(files, 6).getBitrate());
		// Without any bitrate the picture size decides: largest when fast, smallest when slow.
		List<Candidate> sized = Arrays.asList(
				new Candidate(node("<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"320\" height=\"180\">s</MediaFile>", "/MediaFile")),
				new Candidate(node("<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"1280\" height=\"720\">l</MediaFile>", "/MediaFile")));
		assertEquals("l", select(sized, 6).getUrl());
		assertEquals("s", select(sized, 1).getUrl());
		// An flv file alone is not playable, so select returns null.
		assertNull(select(Arrays.asList(new Candidate(node(media(500, "video/x-flv"), "/MediaFile"))), 6));
	}

	static Candidate select(List<Candidate> files, final int connection) {
		// The anonymous subclass fixes the connection type, so selection runs without reading any
		// device network state.
		return new MediaFileSelector(files) {
			@Override
			protected int getConnectionType() {
				return connection;
			}
		}.select();
	}

	@Test
	public void podIsSortedBySequenceWithUnnumberedAdsLast() throws Exception {
		List<SortableItem> pod = new ArrayList<>();
		for (String sequence : new String[] { "3", null, "1", "2" }) {
			String ad = sequence == null ? "<Ad>" : "<Ad sequence=\"" + sequence + "\">";
			// Each wrapper's tag URI ends with its sequence, so the first entry can be checked by
			// URI.
			pod.add(new WrapperAd(node(ad + "<Wrapper><VASTAdTagURI>http://127.0.0.1/" + sequence + "</VASTAdTagURI></Wrapper></Ad>", "//Wrapper")));
		}
		// After sorting the order is 1, 2, 3, then the ad without a sequence attribute, whose
		// getSequence is null.
		new SequenceSorter().sort(pod);
		assertEquals("http://127.0.0.1/1", ((WrapperAd) pod.get(0)).getTagUri());
		assertEquals("2", pod.get(1).getSequence());
		assertEquals("3", pod.get(2).getSequence());
		assertNull(pod.get(3).getSequence());
	}
}
