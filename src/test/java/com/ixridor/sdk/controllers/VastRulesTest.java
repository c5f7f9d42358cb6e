/*
 * Tests the VAST rules under video playback on parsed XML. XmlParser does the binding,
 * MediaItemPicker the media choice, VastWrapperLoader the wrapper following, and ProgressTracker
 * with TrackingUrlDispatcher the progress and tracking sends. One StandInServer serves the whole
 * class. inline and wrapperXml build documents whose media and tracking URLs point at it, so
 * counting hits on a path counts the tracking requests sent.
 */
package com.ixridor.sdk.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.overlay.TestSupport.idleUntil;
import static app.overlay.TestSupport.startStandIn;

import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.entities.vast.VastOffsetUnit;
import com.ixridor.sdk.network.entities.Dimen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.net.request.ResponseError;
import app.xmlrules.binding.XmlParser;
import server.StandInServer;

/**
 * The rules the video job rests on: VAST binding, media choice, wrapper merge, progress events.
 */
@RunWith(RobolectricTestRunner.class)
public class VastRulesTest {

	/**
	 * Shared by every test in the class, so hit counts add up across tests. The tracking test
	 * reads its counts before sending and compares against those.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = startStandIn();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Builds a 10 second VAST 3.0 inline ad around the given MediaFile elements. The impression
	 * URL is in CDATA with surrounding whitespace. It has a start tracker, progress trackers at
	 * 5.5 s and at 25%, a click-through and click tracking.
	 */
	static String inline(String mediaFiles) {
		return "<?xml version=\"1.0\"?><VAST version=\"3.0\"><Ad id=\"a1\"><InLine>"
				+ "<Impression>\n <![CDATA[" + server.url("/track/imp") + "]]>\n</Impression>"
				+ "<Creatives><Creative><Linear><Duration>00:00:10</Duration><TrackingEvents>"
				+ "<Tracking event=\"start\"><![CDATA[" + server.url("/track/start") + "]]></Tracking>"
				+ "<Tracking event=\"progress\" offset=\"00:00:05.500\">" + server.url("/track/p5") + "</Tracking>"
				+ "<Tracking event=\"progress\" offset=\"25%\">" + server.url("/track/p25") + "</Tracking>"
				+ "</TrackingEvents><VideoClicks><ClickThrough>http://example.test/landing</ClickThrough>"
				+ "<ClickTracking>" + server.url("/track/click") + "</ClickTracking></VideoClicks>"
				+ "<MediaFiles>" + mediaFiles + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
	}

	/**
	 * One progressive MediaFile of the given MIME type and size, whose URL on the server is
	 * /media/ followed by name.
	 */
	static String media(String type, int w, int h, String name) {
		return "<MediaFile delivery=\"progressive\" type=\"" + type + "\" width=\"" + w + "\" height=\"" + h + "\">"
				+ "<![CDATA[" + server.url("/media/" + name) + "]]></MediaFile>";
	}

	static VastDocument parse(String xml) throws Exception {
		return new XmlParser<VastDocument>(VastDocument.class).parse(XmlParser.toStream(xml));
	}

	/**
	 * Idles until the path has at least count hits, then asserts exactly count, so extra sends
	 * fail as well as missing ones.
	 */
	static void waitFor(String path, int count) throws Exception {
		idleUntil(() -> hits(path) >= count);
		assertEquals(count, hits(path));
	}

	static int hits(String path) {
		return server.getRequests(path).size();
	}

	@Test
	public void bindsTheInlineAdAndPicksOnePlayableMediaFile() throws Exception {
		VastDocument doc = parse(inline(media("video/x-flv", 320, 240, "a.flv") + media("video/mp4", 1920, 1080, "big.mp4")
				+ media("video/mp4", 640, 360, "fit.mp4") + media("video/webm", 480, 270, "small.webm")));
		// The largest supported file that fits the screen wins; one item per linear creative.
		MediaItemPicker picker = new MediaItemPicker(RuntimeEnvironment.getApplication(), new Dimen(800, 600), doc);
		// On an 800 by 600 screen the flv file is not picked and 1920x1080 does not fit. Of the
		// fitting 640x360 mp4 and 480x270 webm, the larger wins.
		picker.pickItems();
		assertEquals(1, picker.getItems().size());
		assertEquals(server.url("/media/fit.mp4"), picker.getItems().get(0).getMediaUrl());

		// With nothing that fits, the least scaled file is taken.
		picker = new MediaItemPicker(RuntimeEnvironment.getApplication(), new Dimen(320, 200), doc);
		// On 320 by 200 no file fits. small.webm scales by about 0.67 (320/480), against 0.5 for
		// fit.mp4 and less for big.mp4, so it is taken.
		picker.pickItems();
		assertEquals(server.url("/media/small.webm"), picker.getItems().get(0).getMediaUrl());

		// An answer with no playable media gives no items.
		picker = new MediaItemPicker(RuntimeEnvironment.getApplication(), new Dimen(800, 600), parse(inline(media("video/x-flv", 320, 240, "a.flv"))));
		picker.pickItems();
		// Only the flv file is offered, and it is not playable here, so no item is made.
		assertFalse(picker.hasItems());
	}

	@Test
	public void progressOffsetsBecomeProgressEventsAndStartSendsTheImpressionOnce() throws Exception {
		MediaItemPicker picker = new MediaItemPicker(RuntimeEnvironment.getApplication(), new Dimen(800, 600),
				parse(inline(media("video/mp4", 640, 360, "fit.mp4"))));
		picker.pickItems();
		TrackingUrlDispatcher dispatcher = picker.getTrackingDispatcher();
		// The tracking key of the one picked item, used to look up its event URLs in the
		// dispatcher.
		String key = picker.getItems().get(0).getTrackingData();

		final List<ProgressTracker.ProgressEvent> fired = new ArrayList<>();
		ProgressTracker tracker = new ProgressTracker(new ProgressTracker.ProgressListener() {
			@Override
			public void onProgress(ProgressTracker.ProgressEvent event) {
				fired.add(event);
			}
		});
		tracker.loadEvents(dispatcher.getEventUrls(), key);
		// At 5000 of 40000 ms nothing fires: the 5.5 s offset is not reached, and 12.5 percent is
		// below the first quartile.
		tracker.checkProgress(5000, 40000);
		assertTrue(fired.isEmpty());
		// 5500 ms meets the time offset exactly, so the offset fires when reached, not only once
		// passed.
		tracker.checkProgress(5500, 40000);
		assertEquals(1, fired.size());
		assertEquals(ProgressTracker.ProgressType.TIME, fired.get(0).getType());
		// At 25 percent the first quartile mark and the answer's 25% offset fire; the third
		// quartile mark at 75 percent.
		tracker.checkProgress(10000, 40000);
		assertEquals(3, fired.size());
		assertEquals(25, fired.get(1).getValue());
		assertEquals(25, fired.get(2).getValue());
		// At 30000 of 40000 ms, which is 75 percent, two more events fire, and the last of them is
		// the 75 mark.
		tracker.checkProgress(30000, 40000);
		assertEquals(5, fired.size());
		assertEquals(75, fired.get(4).getValue());

		// A progress key reaches its URLs; start sends the impression once until reset; a click
		// sends the click tracking.
		int p25 = hits("/track/p25"), imp = hits("/track/imp"), start = hits("/track/start");
		// The key built from PERCENT and 25 matches the answer's 25% offset, so its URL gets one
		// more hit.
		dispatcher.sendEvent(key, TrackingUrlDispatcher.buildProgressKey(VastOffsetUnit.PERCENT, 25));
		// Two starts hit the start URL twice but the impression only once, because the impression
		// goes with the first start until a reset.
		dispatcher.sendEvent(key, "start");
		dispatcher.sendEvent(key, "start");
		dispatcher.trackClick(key);
		waitFor("/track/click", 1);
		waitFor("/track/start", start + 2);
		assertEquals(p25 + 1, hits("/track/p25"));
		assertEquals(imp + 1, hits("/track/imp"));
	}

	@Test
	public void aWrapperIsFollowedAndItsTrackingMergedIntoTheInlineAd() throws Exception {
		// Arrays let the anonymous listener hand back results that the test reads after idling.
		// result holds either the merged document or the error.
		final Object[] result = new Object[1];
		final boolean[] done = new boolean[1];
		VastWrapperLoader loader = new VastWrapperLoader();
		loader.setListener(new VastWrapperLoader.ResultListener() {
			@Override
			public void onLoaded(VastDocument document) {
				result[0] = document;
				done[0] = true;
			}

			@Override
			public void onError(ResponseError error) {
				result[0] = error;
				done[0] = true;
			}
		});
		String inlineXml = inline(media("video/mp4", 640, 360, "fit.mp4"));
		// Serves the inline XML at a path, so the wrapper's VASTAdTagURI resolves to it.
		server.route("/vast/rules-inline.xml", request -> StandInServer.Reply.xml(inlineXml));
		VastDocument wrapper = parse(wrapperXml(server.url("/vast/rules-inline.xml")));
		// hasWrapper tells a Wrapper ad from an InLine one.
		assertTrue(loader.hasWrapper(wrapper));
		assertFalse(loader.hasWrapper(parse(inlineXml)));

		// The wrapped URI is fetched while the looper runs, and the listener receives the inline
		// document with the wrapper's tracking merged in.
		loader.handleDocument(wrapper, true);
		idleUntil(() -> done[0]);
		VastDocument merged = (VastDocument) result[0];
		MediaItemPicker picker = new MediaItemPicker(RuntimeEnvironment.getApplication(), new Dimen(800, 600), merged);
		picker.pickItems();
		TrackingUrlDispatcher dispatcher = picker.getTrackingDispatcher();
		// startUrls holds the inline impression and the wrapper impression, two in all.
		assertEquals(2, dispatcher.startUrls.size());
		assertTrue(dispatcher.startUrls.contains(server.url("/track/wrapper-imp")));
		String key = picker.getItems().get(0).getTrackingData();
		// The wrapper's start tracking joins the inline start tracking under the item's key,
		// giving two start URLs.
		assertEquals(2, dispatcher.getEventUrls().get(key).get("start").size());

		// A wrapper whose URI does not answer VAST ends in the error.
		done[0] = false;
		// The flag is cleared first so that the wait is for this second result. A URI that does
		// not return VAST ends in onError.
		loader.handleDocument(parse(wrapperXml(server.url("/nothing-here"))), true);
		idleUntil(() -> done[0]);
		assertTrue(result[0] instanceof ResponseError);
	}

	/**
	 * A VAST 3.0 wrapper pointing at uri, with its own impression and start tracking, so the merge
	 * shows in the counts.
	 */
	static String wrapperXml(String uri) {
		return "<VAST version=\"3.0\"><Ad id=\"w1\"><Wrapper><VASTAdTagURI><![CDATA[" + uri + "]]></VASTAdTagURI>"
				+ "<Impression>" + server.url("/track/wrapper-imp") + "</Impression>"
				+ "<Creatives><Creative><Linear><TrackingEvents><Tracking event=\"start\">" + server.url("/track/wrapper-start")
				+ "</Tracking></TrackingEvents></Linear></Creative></Creatives></Wrapper></Ad></VAST>";
	}
}
