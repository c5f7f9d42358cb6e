/*
 * Drives a ViewabilityTracker with one pixel that needs at least half the view visible for 1000
 * ms, and checks that it fires once, only after an unbroken run. computeElapsedMillis is fixed at
 * 250, so every poll adds 250 ms of exposure.
 */
package tracking.viewability;

import static org.junit.Assert.assertEquals;

import ad.sdk.core.base.network.PixelCache;
import app.viewability.ViewabilityState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTrackerTest {

	static class Pixel implements ViewabilityPixel {
		final String url;

		Pixel(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public boolean isSingleUse() {
			return true;
		}

		public String getEventName() {
			return "viewable";
		}

		public double getMinVisibleRatio() {
			return 0.5;
		}

		public long getMinDurationMs() {
			return 1000;
		}
	}

	/**
	 * Records one state, then polls ticks times, so each call adds ticks × 250 ms under that
	 * state.
	 */
	static void poll(ViewabilityTracker tracker, boolean visible, double ratio, int ticks) {
		tracker.addEvent(new ViewabilityState(visible, ratio));
		for (int i = 0; i < ticks; i++) {
			tracker.poll();
		}
	}

	@Test
	public void pixelFiresOnceTheViewStayedVisibleForItsDuration() throws Exception {
		StandInServer server = StandInServer.start();
		try {
			// Creates the PixelCache instance with the application before any pixel is sent.
			PixelCache.getInstance(RuntimeEnvironment.getApplication());
			final List<TrackingPixel> pixels = Arrays.<TrackingPixel>asList(new Pixel(server.httpUrl("/track/v")));
			ViewabilityTracker tracker = new ViewabilityTracker(() -> pixels, new HashMap<String, String>()) {
				@Override
				protected long computeElapsedMillis() {
					return 250;
				}
			};
			// 750 ms visible, then too little of it, then hidden: each interruption starts over.
			poll(tracker, true, 0.8, 3);
			poll(tracker, true, 0.3, 1);
			poll(tracker, true, 0.8, 3);
			poll(tracker, false, 0.8, 1);
			poll(tracker, true, 0.8, 3);
			assertEquals(1, tracker.getStates().size());
			// This fourth poll makes 4 × 250 = 1000 ms, meeting the minimum, so the pixel fires
			// and, being single use, leaves the states.
			poll(tracker, true, 0.8, 1);
			assertEquals(0, tracker.getStates().size());
			// The pixel request arrives after the poll returns, so the test waits up to 100 × 100
			// ms.
			for (int i = 0; i < 100 && server.getRequests("/track/v").isEmpty(); i++) Thread.sleep(100);
			assertEquals(1, server.getRequests("/track/v").size());
		} finally {
			server.stop();
		}
	}
}
