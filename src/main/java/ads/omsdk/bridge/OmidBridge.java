package ads.omsdk.bridge;

import android.content.Context;
import android.view.View;

import ad.model.LogEventListener;
import ads.vast.element.Verification;

import java.util.List;

/**
 * Wrapper around OM SDK.
 * If the OM SDK implementation can be instantiated, it is used, otherwise an
 * implementation doing nothing is used.
 */
public abstract class OmidBridge {

    /**
     * Set by the first getInstance call and returned by every later call; never replaced once set.
     */
    private static OmidBridge instance;

    /**
     * Retrieve instance of this singleton. The Open Measurement implementation is loaded by
     * name, with a fallback to an implementation doing nothing.
     *
     * @return instance of this singleton.
     */
    public static OmidBridge getInstance() {
        // Only the first call does the reflective lookup; later calls return the cached bridge.
        if (instance == null)
        {
            // Any exception from loading, constructing or casting the class leads to the no-op
            // bridge, so callers always get a non-null instance.
            try
            {
                Class<?> clz = Class.forName("ads.omsdk.bridge.OmidBridgeImpl");
                // Needs a public no-argument constructor, and the class must extend OmidBridge or
                // the cast throws and the fallback is used.
                instance = (OmidBridge)clz.newInstance();
            }
            catch(Exception e)
            {
                instance = new NoOpOmidBridge();
            }
        }
        return instance;
    }

    /**
     * Activate the open measurements library.
     *
     * @param context         application context
     * @param partnerVersion  version given with the partner name when creating the Open Measurement
     *                        partner.
     */
    public abstract void activate(Context context, String partnerVersion);

    /**
     * Injects the open measurements JavaScript reference into content passed in parameter.
     *
     * @param content  content to inject JavaScript reference.
     */
    public abstract String injectScript(String content);

    /**
     * Returns the open measurement session registered for the provided view.
     *
     * @param adView  the ad view
     *
     * @return the open measurement session, or null if none is registered.
     */
    public abstract AdSessionEvents getAdSession(View adView);

    /**
     * Create the open measurement session for the provided view.
     *
     * @param adView          the ad view on which open measurement will track the ad.
     * @param verifications   the verifications related to the view.
     * @param hasEvents       true for a video session whose media events are sent natively
     * @param impressionByJavascript
     *                        true for a loaded impression owned by JavaScript, false for a
     *                        begin-to-render impression owned natively
     * @param callback        notified when the session starts or fails to start.
     *
     * @return the session object.
     */
    public abstract AdSessionEvents createAdSession(
        final View adView,
        final List<Verification> verifications,
        final boolean hasEvents,
        final boolean impressionByJavascript,
        final LogEventListener callback
    );

    /**
     * session manager for Open Measurement SDK
     */
    public interface AdSessionEvents
    {
        void videoStart();

        void videoSkipped();

        void bufferStart();

        void bufferFinish();

        void onVideoComplete();


        /**
         * trigger onAdLoaded for Open Measurement SDK.
         */
        void onAdLoaded();

        /**
         * trigger impression for Open Measurement SDK
         */
        void impression();

        /**
         * Finishes the session and unregisters its view.
         */
        void sessionFinish();

        void videoPaused();

        void videoResumed();

        /**
         * Record video click for Open Measurement SDK
         */
        void recordClick();

        /**
         * trigger onVideoAdLoaded for Open Measurement SDK
         */
        void videoLoaded(float duration, boolean skipOffsetEnabled);

        /**
         * Change the value of player volume in  Open Measurement SDK
         *
         * @param volume  the volume
         */
        void volumeChange(float volume);

        /**
         * Both sizes are passed on in this order to the player geometry event.
         */
        void geometryChange(float width, float height);

        /**
         * Set player state to fullscreen in  Open Measurement SDK
         *
         * @param fullscreen whether player state is fullscreen or not
         */
        void fullscreenChange(boolean fullscreen);

        /**
         * Notify obstructions to Open Measurement SDK
         *
         * @param view  the view which is obstructing
         * @param type  the type of obstruction
         */
        void addObstruction(View view, FriendlyObstructionType type);

        /**
         * Friendly obstruction types; names match the Open Measurement ones looked up by name.
         */
        public enum FriendlyObstructionType {
            /**
             * Renaming or adding a constant breaks addObstruction, which looks up the same name
             * with valueOf.
             */
            VIDEO_CONTROLS,
            CLOSE_AD,
            NOT_VISIBLE,
            OTHER
        }
    }
}
