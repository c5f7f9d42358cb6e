/*
 * Tests the open measurement bridge through its singleton. activeBridge sets the script content
 * and activates the bridge; each test then opens an ad session on a view and checks the session
 * recorded by AdSession, whose events list and started and finished flags show what the bridge
 * passed on. Session events reach it through the main thread, so tests idle the main looper before
 * asserting.
 */
package ads.omsdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import ad.model.LogEventListener;
import ads.vast.element.Verification;
import analytics.nodes.OpenMeasurementNode;
import d.c.a.a.d.b.AdSession;
import d.c.a.a.d.b.CreativeType;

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
import org.w3c.dom.Document;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OmidBridgeTest {

	/**
	 * Builds a Verification from one element with a fixed vendor and parameters plus the given
	 * resource markup.
	 */
	static Verification verification(String resources) throws Exception {
		String xml = "<Verification vendor=\"v.example-om\">" + resources
				+ "<VerificationParameters>p=1</VerificationParameters></Verification>";
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		return new Verification(doc.getDocumentElement());
	}

	static OmidBridge activeBridge(Context context) {
		// The static script content is set before activation, and sessions later receive it as
		// omidJs.
		OmidBridgeImpl.scriptContent = "/* measurement script */";
		OmidBridge bridge = OmidBridge.getInstance();
		bridge.activate(context, "1.0");
		// Runs activation work posted to the main thread before the bridge is used.
		shadowOf(Looper.getMainLooper()).idle();
		return bridge;
	}

	static AdSession lastSession() {
		// Sessions are appended to AdSession.sessions, so the last entry is the one just created.
		return AdSession.sessions.get(AdSession.sessions.size() - 1);
	}

	@Test
	public void webSessionGetsEventsAndAVerificationThatCannotRunFiresItsPixel() throws Exception {
		StandInServer server = StandInServer.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			OmidBridge bridge = activeBridge(context);
			assertTrue(bridge instanceof OmidBridgeImpl);
			List<Verification> verifications = Arrays.asList(verification(
					"<ExecutableResource type=\"application/x-exe\">http://127.0.0.1/v.exe</ExecutableResource><TrackingEvents>"
					+ "<Tracking event=\"verificationNotExecuted\">" + server.httpUrl("/track/ne?reason=[REASON]") + "</Tracking></TrackingEvents>"));
			final List<String> logged = new ArrayList<>();
			WebView webView = new WebView(context);

			OmidBridge.AdSessionEvents events = bridge.createAdSession(webView, verifications, false, false, new LogEventListener() {
				public void onError(Exception e, String message, String source, OpenMeasurementNode.ImplementationType type) {
				}

				public void onLog(String message, String source, OpenMeasurementNode.ImplementationType type) {
					logged.add(message + " " + source);
				}
			});
			AdSession session = lastSession();
			assertEquals(CreativeType.HTML_DISPLAY, session.configuration.creativeType);
			assertSame(webView, session.adView);
			// A WebView gives an HTML display session that is started as soon as it is created.
			assertTrue(session.started);
			// The skipped resource is reported through onLog as the vendor followed by the
			// resource URL.
			assertEquals(Arrays.asList("v.example-om http://127.0.0.1/v.exe"), logged);
			// The bridge keeps the events object keyed by its view, so getAdSession returns the
			// same instance.
			assertSame(events, bridge.getAdSession(webView));

			events.onAdLoaded();
			events.impression();
			// Events are delivered through the main thread, so they appear in session.events only
			// after the looper runs.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Arrays.asList("loaded", "impression"), session.events);
			// The pixel is sent asynchronously, so the test polls up to about 10 seconds for it.
			for (int i = 0; i < 100 && server.getRequests("/track/ne").isEmpty(); i++) Thread.sleep(100);
			assertEquals("reason=2", server.getRequests("/track/ne").get(0).query);
			// injectScript places a script tag for scriptUrl inside the head.
			assertEquals("<html><head><script src=\"" + OmidBridgeImpl.scriptUrl + "\"></script></head></html>",
					bridge.injectScript("<html><head></head></html>"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void videoSessionRunsTheScriptsAndGetsEachMediaEventAsCalled() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		OmidBridge bridge = activeBridge(context);
		View view = new View(context);
		OmidBridge.AdSessionEvents events = bridge.createAdSession(view, Arrays.asList(verification(
				"<JavaScriptResource apiFramework=\"omid\">http://127.0.0.1/omid.js</JavaScriptResource>")), true, true, null);
		AdSession session = lastSession();
		assertEquals(CreativeType.VIDEO, session.configuration.creativeType);
		assertEquals("v.example-om http://127.0.0.1/omid.js p=1", session.context.scripts.get(0).toString());
		assertEquals(OmidBridgeImpl.scriptContent, session.context.omidJs);

		events.videoLoaded(12.5f, true);
		events.videoStart();
		events.bufferStart();
		events.bufferFinish();
		events.videoPaused();
		events.videoResumed();
		events.videoSkipped();
		events.onVideoComplete();
		shadowOf(Looper.getMainLooper()).idle();
		// Each media call is recorded once, in call order. videoLoaded(12.5f, true) shows up with
		// its duration, as skippable, and with a STANDALONE position.
		assertEquals(Arrays.asList("loaded duration 12.5, skippable, STANDALONE", "start", "bufferStart", "bufferFinish",
				"pause", "resume", "skipped", "complete"), session.events);

		events.sessionFinish();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(session.finished);
		// Finishing the session also drops the view's entry, so the lookup returns null.
		assertNull(bridge.getAdSession(view));
	}
}
