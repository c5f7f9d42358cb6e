/*
 * Checks that ViewabilityTracker reports a view's visible ratio and visibility through its
 * callback as the view moves and is hidden. A 200 by 200 view is laid out in a Robolectric
 * activity and shifted half below the content's bottom edge. The tracker is started with reset,
 * and each state the callback appends to the list is read through next.
 */
package app.viewability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTrackerTest {

	/**
	 * Waits for the callback to append a new state, polling up to 40 times with 50 ms sleeps
	 * (about two seconds) and running the main looper between sleeps so posted checks run. On
	 * timeout it still returns the last state, so a missed report shows up as a failed assertion
	 * on the old state.
	 */
	static ViewabilityState next(List<ViewabilityState> states) throws InterruptedException {
		int count = states.size();
		for (int i = 0; i < 40 && states.size() == count; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return states.get(states.size() - 1);
	}

	@Test
	public void reportsTheVisibleRatioWhenItChanges() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout content = new FrameLayout(activity);
		View ad = new View(activity);
		content.addView(ad, new FrameLayout.LayoutParams(200, 200));
		activity.setContentView(content);
		shadowOf(Looper.getMainLooper()).idle();
		// Half of the ad below the bottom of the screen.
		ad.setTranslationY(content.getHeight() - 100);
		// Robolectric leaves the window GONE where the system would show it.
		ReflectionHelpers.setField(ReflectionHelpers.getField(ad, "mAttachInfo"), "mWindowVisibility", View.VISIBLE);

		final List<ViewabilityState> states = new ArrayList<>();
		ViewabilityTracker tracker = ViewabilityTracker.create(activity, ad, states::add);
		tracker.reset();
		ViewabilityState state = next(states);
		assertTrue(state.getVisible());
		assertEquals(0.5, state.getRatio(), 0.05);

		ad.setTranslationY(0);
		assertEquals(1.0, next(states).getRatio(), 0.01);
		ad.setVisibility(View.INVISIBLE);
		assertFalse(next(states).getVisible());
		tracker.stop();
	}
}
