/*
 * Checks that VideoViewTracker fires a viewable pixel only as the player position advances, not as
 * wall time passes. A MediaPlayerController subclass reports position 0 until playingSince is set,
 * and the milliseconds since then afterwards. The test watches the server for the pixel's request
 * and the tracker for its queued states.
 */
package app.ads.log.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixridor.sdk.controllers.MediaPlayerController;

import ad.sdk.core.base.network.PixelCache;
import app.viewability.ViewabilityState;
import tracking.viewability.TrackingPixel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTrackerTest {

	@Test
	public void videoPixelIsTimedByThePlayerPosition() throws Exception {
		StandInServer server = StandInServer.start();
		try {
			PixelCache.getInstance(RuntimeEnvironment.getApplication());
			final long[] playingSince = { -1 };
			MediaPlayerController player = new MediaPlayerController() {
				@Override
				public int getCurrentPosition() {
					return playingSince[0] < 0 ? 0 : (int) (System.currentTimeMillis() - playingSince[0]);
				}
			};
			final List<TrackingPixel> pixels = Arrays.<TrackingPixel>asList(
					new TrackingEvent("Viewable", server.httpUrl("/track/v?num1=0&x=1"), true, 500, 0.5));
			VideoViewTracker tracker = new VideoViewTracker(() -> pixels, player);
			tracker.reset();
			tracker.addEvent(new ViewabilityState(true, 1.0));

			// Visible but not playing: time passes, the position does not.
			Thread.sleep(1000);
			assertEquals(1, tracker.getStates().size());

			playingSince[0] = System.currentTimeMillis();
			// Polls up to 100 times at 100 ms, with real sleeps, since the reported position
			// follows the wall clock.
			for (int i = 0; i < 100 && server.getRequests("/track/v").isEmpty(); i++) Thread.sleep(100);
			String query = server.getRequests("/track/v").get(0).query;
			// num1 is expected to be rewritten to a value from 0.5 up to below 1, while x=1 passes
			// through unchanged.
			assertTrue(query, query.matches("num1=0\\.[5-9]\\d*&x=1"));
			assertEquals(0, tracker.getStates().size());
			tracker.pause();
		} finally {
			server.stop();
		}
	}
}
