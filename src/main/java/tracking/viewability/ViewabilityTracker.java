/*
 * Fires viewability pixels once the ad has stayed visible enough for long enough. reset starts a
 * timer that polls every 250 ms. Each poll reads the latest ViewabilityState passed to addEvent
 * and treats the ratio as zero when the ad is not visible. It then adds the time since the
 * previous poll to every pixel whose threshold is met. A pixel whose run of qualifying time
 * reaches its minimum duration is fired and dropped, and any poll below its threshold restarts its
 * count from zero.
 */
package tracking.viewability;

import ad.log.Logger;
import app.viewability.ViewabilityState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

public class ViewabilityTracker extends PixelTracker {

    private static final String TAG = "h";

    private Timer timer;
    private ArrayList<PixelState> states = new ArrayList<PixelState>();
    private ViewabilityState source;

    private long lastTickTime;

    public ViewabilityTracker(PixelSource source, Map<String, String> macros) {
        super(source, macros);
        // Only ViewabilityPixel entries get a state, so other pixels in the list are never tracked
        // here.
        createStates();
    }

    private synchronized void createStates() {
        List<TrackingPixel> pixels = getPixels();
        for (TrackingPixel pix : pixels) {
            if (pix instanceof ViewabilityPixel) {
                states.add(new PixelState((ViewabilityPixel) pix));
            }
        }
    }

    private void startTimer() {

        if (timer == null) {
            timer = new Timer();
            // The first run is immediate, then every 250 ms on the timer's own thread. The
            // synchronized poll keeps it apart from addEvent and reset.
            timer.schedule(new ViewabilityPollTask(this), 0, 250);
        }
    }

    private void stopTimer() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    final synchronized void poll() {

        // Until addEvent supplies a state after reset, polls do nothing.
        if (source == null) {
            return;
        }
        update(source.getVisible(), source.getRatio());
    }

    public void pause() {
        stopTimer();
    }

    public synchronized void reset() {
        source = null;
        // The -1 sentinel makes the next measured tick report no elapsed time, so time from before
        // the reset is never counted.
        lastTickTime = -1;
        startTimer();
    }

    protected long computeElapsedMillis() {
        long now = System.currentTimeMillis();

        // -1 when there was no previous tick
        long updateMillis = (lastTickTime != -1) ? now - lastTickTime : -1;
        lastTickTime = now;
        return updateMillis;
    }

    public ArrayList<PixelState> getStates() {
        return states;
    }

    public synchronized void addEvent(ViewabilityState state) {

        source = state;
    }

    /**
     * Both hooks return fresh empty maps here, so fired URLs get only the tracker-wide macros
     * unless a subclass overrides them.
     */
    public Map<String, String> getMacros(ViewabilityPixel pixel) {
        return new HashMap<String, String>();
    }

    public Map<String, String> getExtras(ViewabilityPixel pixel) {
        return new HashMap<String, String>();
    }

    private synchronized void update(boolean visible, double ratio) {

        ratio = visible ? ratio : 0;
        int size = states.size();

        if (size > 0) {
            // Elapsed time is measured only while a state remains, and the same value is applied
            // to every state on this tick.
            long elapsed = computeElapsedMillis();
            ArrayList<PixelState> eliminated = new ArrayList<PixelState>();

            for (PixelState state : states) {
                if (processPixel(state, ratio, elapsed)) {
                    eliminated.add(state);
                }
            }

            // Removal waits until after the loop, since removing inside the for-each would throw
            // ConcurrentModificationException.
            states.removeAll(eliminated);
        }
    }

    private boolean processPixel(PixelState state, double ratio, long elapsed) {
        // Take a threshold of 0.5 and a minimum of 1000 ms, polled every 250 ms. The first update
        // after reset gets -1 and resets the count. The next four add about 250 ms each, and the
        // fourth reaches 1000 and fires. A single poll at ratio 0.4 in between sets the count back
        // to 0.
        if (!(ratio >= state.getThreshold() && elapsed >= 0)) {
            state.reset();
            return false;
        }

        state.addElapsed(elapsed);

        if (state.isDurationMet()) {
            Logger.getInstance().debugWithTag(TAG, "Viewability criteria reached for pixel '" + state.getEventName() + "' after " + state.getElapsed() + " ms");
            fire(state.getPixel(), getMacros(state.getPixel()), getExtras(state.getPixel()));
            // Returning true marks the state for removal, so each pixel fires at most once through
            // this tracker.
            return true;
        }
        return false;
    }

    public class PixelState {
        private long elapsed;
        /**
         * The random nonce is this state's identity for equals and hashCode. Two states for the
         * same pixel therefore stay distinct, and removeAll drops only the listed ones.
         */
        private long nonce = new Random().nextLong();
        private ViewabilityPixel pixel;

        public PixelState(ViewabilityPixel pixel) {
            this.pixel = pixel;
            reset();
        }

        public void addElapsed(long elapsed) {
            this.elapsed += elapsed;
        }

        public long getElapsed() {
            return elapsed;
        }

        public long getRequiredDuration() {
            return pixel.getMinDurationMs();
        }

        public ViewabilityPixel getPixel() {
            return pixel;
        }

        public String getEventName() {
            return pixel.getEventName();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PixelState)) return false;

            PixelState pixelState = (PixelState) o;

            if (nonce != pixelState.nonce) return false;

            return true;
        }

        public boolean isDurationMet() {
            return elapsed >= getRequiredDuration();
        }

        public void reset() {
            elapsed = 0;
        }

        @Override
        public int hashCode() {
            return (int) (nonce ^ (nonce >>> 32));
        }

        public double getThreshold() {
            return pixel.getMinVisibleRatio();
        }

    }
}
