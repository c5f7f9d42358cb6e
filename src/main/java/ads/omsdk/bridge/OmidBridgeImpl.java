/*
 * Connects ad views to measurement sessions. activate posts the activation to the shared handler.
 * createAdSession builds at most one OmidAdSession per view through StartSessionRunnable and keeps
 * it in sessions, and each session event is posted to the same handler as a runnable that acts on
 * the session's objects. The verification script text is downloaded lazily and shared statically
 * across instances, while HTML content instead gets a script tag through injectScript.
 * Verifications without a usable JavaScript resource are reported through the PixelCache reporter.
 */
package ads.omsdk.bridge;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import ad.device.SdkUtils;
import ad.device.VerificationState;
import ad.log.Logger;
import ad.model.LogEventListener;
import ad.sdk.core.base.network.PixelCache;
import ads.vast.element.XmlEvent;
import ads.vast.element.Verification;
import ads.vast.element.VerificationResource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementation of {@link OmidBridge} calling the Open Measurement SDK.
 * It is instantiated by name from {@link OmidBridge#getInstance()}.
 */
public class OmidBridgeImpl extends OmidBridge {
    /**
     * Log tag used by the session's friendly-obstruction messages.
     */
    static final String TAG = OmidBridgeImpl.class.getSimpleName();

    /**
     * Stays null until ActivateSdkRunnable has run on the handler; sessions are built with
     * whatever value it holds then.
     */
    d.c.a.a.d.b.Partner partner = null;
    /**
     * False until activation reports success, so createAdSession returns null before that.
     */
    boolean enabled = false;
    /**
     * One session per view, filled by StartSessionRunnable and emptied by sessionFinish.
     */
    HashMap<View, OmidAdSession> sessions = new HashMap<>();
    /**
     * Null until activate is called; before that, reportNotExecuted sends nothing.
     */
    private PixelCache reporter;

    /**
     * Content of the Open Measurement script, downloaded once.
     */
    static String scriptContent;

    /**
     * Address of the Open Measurement script, inserted into content and downloaded.
     */
    public static String scriptUrl = "https://ns.cdn.example/js/omsdk/1.3.10/omsdk-v1.js";


    /**
     * Must run before createAdSession can return sessions; calling it again fetches the reporter
     * again and posts another activation.
     */
    public void activate(Context context, final String partnerVersion) {
        reporter = PixelCache.getInstance(context);
        // Activation runs on the handler, so enabled and partner are set later, not when this
        // returns.
        SdkUtils.getHandler().post(new ActivateSdkRunnable(this, context, partnerVersion));
    }

    /**
     * Returns the omsdk.js script content, loading it when it is missing.
     * On the main thread the loading runs on a new thread, so null may be returned.
     * @return  content of the omsdk.js script or null if not loaded
     */
    private static synchronized String getScriptContent()
    {
        // Checked and filled under the class lock, so callers off the main thread download at most
        // once; each main-thread call made while the content is still null starts another loader
        // thread.
        if (OmidBridgeImpl.scriptContent == null)
        {
            Runnable loader = new LoadScriptRunnable();
            // The main thread must not block on a download, so the caller gets null this time and
            // the content appears once the thread finishes.
            if (isMainThread())
            {
                // The new thread needs the OmidBridgeImpl.class lock held by this synchronized method, so its
                // download starts only after this returns.
                new Thread(loader).start();
            }
            else
            {
                // Off the main thread the download runs inline under the same lock, so the value
                // is set before returning.
                loader.run();
            }
        }
        // Off the main thread this is the value just loaded, or still null if the load did not set
        // it.
        return OmidBridgeImpl.scriptContent;
    }

    private static boolean isMainThread()
    {
        // A thread without a looper gets null from myLooper and so counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * load the JavaScript session manager in html
     */
    public String injectScript(final String content)
    {
        // Keeps the script from being inserted twice when the content already references it.
        if (content.contains(scriptUrl))
        {  
            // Example: content that names the script URL anywhere, even outside a head tag, comes
            // back unchanged.
            return content;
        }
        // Inserted before every closing head tag. Content with no such tag comes back unchanged,
        // and null content throws.
        return content.replace(
                "</head>",
                "<script src=\"" + scriptUrl + "\"></script></head>");
    }

    @Override
    public AdSessionEvents getAdSession(View adView) {
        // Null when no session exists for this view, including after sessionFinish.
        return sessions.get(adView);
    }

    /**
     * Returns the view's session and creates it first when none exists; the build always goes
     * through StartSessionRunnable, either inline on the main thread or posted to the handler
     * while the caller waits.
     */
    @Override
    public AdSessionEvents createAdSession(View adView, List<Verification> verifications, boolean hasEvents, boolean impressionByJavascript, LogEventListener callback)
    {

        // Started here so the script may already be loaded when a non-WebView session needs it.
        if (enabled) {
            getScriptContent();
        }
        else {
            // No session is made before activation completes or when the SDK did not report itself
            // active.
            return null;
        }

        // An existing session for the view is reused, not replaced.
        if (getAdSession(adView) == null) {
            // The runnable receives this bridge so it can store the new session in sessions under
            // this view.
            StartSessionRunnable runnable = new StartSessionRunnable(this, verifications, adView, hasEvents, impressionByJavascript, callback);

            if (isMainThread())
            {
                // when on main thread, runnable is executed directly
                runnable.run();
            }
            else
            {
                // when on other threads, wait for execution to be finished in main thread.
                synchronized(runnable)
                {
                    // Posting while holding the runnable's lock means its notify cannot run until
                    // wait has released the lock, so the wake-up is not missed.
                    SdkUtils.getHandler().post(runnable);
                    try {
                        // Waits with no timeout, so a caller off the main thread stays blocked
                        // until the handler reaches and finishes the runnable.
                        runnable.wait();
                    } catch (InterruptedException e) {
                        // After an interrupt the session may not exist yet, and the lookup below
                        // can return null.
                        e.printStackTrace();
                    }
                }
            }
        }

        // Re-read from the map so the same object is returned whether it was just made or already
        // existed. It is null if creation failed.
        return getAdSession(adView);
    }

    /**
     * Sends a pixel for every tracking event named for the not-executed state, so a verification
     * with two such events sends two.
     */
    private void reportNotExecuted(Verification verification)
    {
        for(XmlEvent tracking:verification.getTrackingEvents())
        {
            // Only not-executed tracking events are sent, and nothing is sent before activate has
            // set the reporter.
            if (reporter != null && tracking.getEventName().equals(VerificationState.VERIFICATION_NOT_EXECUTED.toString()))
            {
                // Example: a URL ending in reason=[REASON] ends in reason=2; the percent-encoded
                // placeholder is replaced the same way.
                String url  = tracking.getUrl();
                // The reason placeholder in the URL is filled with the fixed code 2.
                url         = url.replace("[REASON]", "2").replace("%5BREASON%5D", "2");

                reporter.enqueue(url, true);
            }
        }
    }

    /**
     * Non-static inner class: sessionFinish removes the session from the outer bridge's sessions,
     * and the constructor reports through the outer reporter and reads the shared script. Its
     * fields are package-visible, so the runnables in this package can drive adSession, adEvents
     * and videoEvents directly.
     */
    class OmidAdSession implements AdSessionEvents {

        d.c.a.a.d.b.AdSession adSession;
        d.c.a.a.d.b.AdEvents adEvents;
        d.c.a.a.d.b.a.MediaEvents videoEvents;
        View adView;
        d.c.a.a.d.b.AdSessionContext sessionContext;
        d.c.a.a.d.b.AdSessionConfiguration sessionConfig;

        /**
         * Filled only by the constructor's loop, and only the native context below receives it.
         */
        List<d.c.a.a.d.b.VerificationScriptResource> verificationScripts = new ArrayList<>();

        /**
         * For each verification, collects JavaScript resources as scripts and may report a
         * not-executed event. It then builds the context, configuration, session and event objects
         * in dependency order and starts the session before returning.
         */
        public OmidAdSession(d.c.a.a.d.b.Partner partner, View adView, final List<Verification> verifications, boolean hasEvents, boolean impressionByJavascript)
        {

            this.adView = adView;

            // A null or empty list yields no verification scripts.
            if ((verifications != null) && (verifications.size() > 0))

            {
                for (Verification verification : verifications)
                {
                    // Flags are reset for each verification, so a script loaded for one
                    // verification does not suppress another verification's report.
                    String parameters = verification.getParameters();
                    String vendorKey = verification.getVendor();
                    boolean isScriptLoaded = false;
                    boolean shouldReportNotExecuted = false;
                    for (VerificationResource resource : verification.getResources())
                    {
                        // Any resource type other than JAVASCRIPT only marks the verification for
                        // a possible not-executed report.
                        if (resource.getType() == VerificationResource.ResourceType.JAVASCRIPT)
                        {
                            try {
                                d.c.a.a.d.b.VerificationScriptResource script;
                                // A script gets vendor and parameters only when both are
                                // non-empty; otherwise it gets just its URL.
                                if (vendorKey == null || vendorKey.length() == 0 || parameters == null  || parameters.length() == 0)
                                {
                                    script = d.c.a.a.d.b.VerificationScriptResource.createVerificationScriptResourceWithoutParameters(new URL(resource.getUrl()));
                                }
                                else
                                {
                                    script = d.c.a.a.d.b.VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, new URL(resource.getUrl()), parameters);
                                }
                                verificationScripts.add(script);
                                // A malformed URL skips the resource without marking the
                                // verification as loaded.
                                isScriptLoaded = true;
                            } catch (MalformedURLException e) {
                            }
                        }
                        else
                        {
                            shouldReportNotExecuted = true;
                        }
                    }
                    // Reported only when no JavaScript resource loaded and some other resource
                    // exists. Example: one non-JavaScript resource plus one JavaScript resource
                    // with a bad URL gives a report, but a single valid JavaScript resource does
                    // not.
                    if (!isScriptLoaded && shouldReportNotExecuted)
                    {
                        reportNotExecuted(verification);
                    }
                }
            }

            // Example: impressionByJavascript true gives an impression of type LOADED owned by
            // JAVASCRIPT; false gives BEGIN_TO_RENDER owned by NATIVE.
            d.c.a.a.d.b.ImpressionType impressionType = impressionByJavascript ? d.c.a.a.d.b.ImpressionType.LOADED : d.c.a.a.d.b.ImpressionType.BEGIN_TO_RENDER;

            d.c.a.a.d.b.Owner impressionOwner = impressionByJavascript ? d.c.a.a.d.b.Owner.JAVASCRIPT : d.c.a.a.d.b.Owner.NATIVE;

            // For views that are not WebViews, hasEvents also picks the VIDEO creative type below,
            // so a native media owner goes with a video session there; a WebView keeps
            // HTML_DISPLAY even when hasEvents is true.
            d.c.a.a.d.b.Owner mediaEventsOwner = hasEvents ? d.c.a.a.d.b.Owner.NATIVE : d.c.a.a.d.b.Owner.NONE;

            d.c.a.a.d.b.CreativeType creativeType;

            // A WebView session does not receive verificationScripts; only the native branch below
            // passes them.
            if (adView instanceof WebView)
            {
                creativeType = d.c.a.a.d.b.CreativeType.HTML_DISPLAY;
                // Only the WebView goes into this context, so the script content is fetched only
                // on the native branch.
                sessionContext = d.c.a.a.d.b.AdSessionContext.createHtmlAdSessionContext(partner, (WebView)adView, null, "");
            }
            else
            {
                // Only VIDEO sessions get videoEvents below, and every video runnable does nothing
                // for display sessions.
                if (hasEvents)
                {
                    creativeType = d.c.a.a.d.b.CreativeType.VIDEO;
                }
                else
                {
                    creativeType = d.c.a.a.d.b.CreativeType.NATIVE_DISPLAY;
                }
                // On the main thread getScriptContent may still return null here if the download
                // has not finished.
                sessionContext = d.c.a.a.d.b.AdSessionContext.createNativeAdSessionContext(partner, getScriptContent(), verificationScripts, null, "");
            }

            // Configuration, session and event objects are created in this order because each call
            // takes the previous result.
            sessionConfig = d.c.a.a.d.b.AdSessionConfiguration.createAdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner, false);
            adSession = d.c.a.a.d.b.AdSession.createAdSession(sessionConfig, sessionContext);
            adEvents = d.c.a.a.d.b.AdEvents.createAdEvents(adSession);

            if (creativeType == d.c.a.a.d.b.CreativeType.VIDEO)
            {
                // Left null for every other creative type; recordClick and fullscreenChange check
                // it before posting.
                videoEvents = d.c.a.a.d.b.a.MediaEvents.createMediaEvents(adSession);
            }
            // The view is registered before start, and the session is running when the constructor
            // returns.
            adSession.registerAdView(adView);
            adSession.start();
        }

        /**
         * Like the other event methods, this posts to the shared handler, so events from one
         * thread reach the session in call order; the duration and skip flag are captured when
         * posting.
         */
        @Override
        public void videoLoaded(float duration, boolean withSkipOffset) {
            SdkUtils.getHandler().post(new VideoLoadedRunnable(this, duration, withSkipOffset));
        }

        @Override
        public void bufferStart() {
            SdkUtils.getHandler().post(new BufferStartRunnable(this));
        }

        @Override
        public void bufferFinish() {
            SdkUtils.getHandler().post(new BufferFinishRunnable(this));
        }

        @Override
        public void sessionFinish() {
            // Removed first so getAdSession returns null at once and a later createAdSession for
            // this view builds a new session.
            sessions.remove(adView);
            // With no adSession nothing is posted, and only the map entry is removed.
            if (adSession != null)
            {
                // The finish runs on the handler and clears adSession there.
                SdkUtils.getHandler().post(new SessionFinishRunnable(this));
            }

            // short pause after posting the finish of the session
            try {
                // Blocks the calling thread for 100 ms after posting, without waiting for the
                // posted finish to complete.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt only cuts the pause short; the finish has already been posted and
                // still runs.
                e.printStackTrace();
            }
        }

        @Override
        public void recordClick() {
            // Posted only for video sessions.
            if (videoEvents != null) {
                SdkUtils.getHandler().post(new ClickRunnable(this));
            }
        }

        @Override
        public void videoPaused() {
            SdkUtils.getHandler().post(new VideoPausedRunnable(this));
        }

        @Override
        public void videoResumed() {
            SdkUtils.getHandler().post(new VideoResumedRunnable(this));
        }

        @Override
        public void videoSkipped() {
            SdkUtils.getHandler().post(new VideoSkippedRunnable(this));
        }

        @Override
        public void impression() {
            SdkUtils.getHandler().post(new ImpressionRunnable(this));
        }

        @Override
        public void onAdLoaded() {
            SdkUtils.getHandler().post(new AdLoadedRunnable(this));
        }

        @Override
        public void onVideoComplete() {
            SdkUtils.getHandler().post(new VideoCompleteRunnable(this));
        }


        @Override
        public void addObstruction(View view, FriendlyObstructionType type) {
            // Runs on the calling thread, not posted. valueOf requires the enum names to match
            // exactly.
            d.c.a.a.d.b.FriendlyObstructionPurpose omType = d.c.a.a.d.b.FriendlyObstructionPurpose.valueOf(type.toString());
            // Only the call below is guarded: a type name with no matching constant makes the
            // valueOf above throw IllegalArgumentException to the caller.
            try {
                // Argument and state errors are only logged and never reach the caller.
                adSession.addFriendlyObstruction(view, omType, null);
            } catch (IllegalArgumentException e) {
                Logger.getInstance().debugWithTag(TAG, "Can not add Open Measurement SDK friendly obstruction: " + e.getMessage());
            } catch (IllegalStateException e) {
                Logger.getInstance().debugWithTag(TAG, "Can not add Open Measurement SDK friendly obstruction: " + e.getMessage());
            }
        }

        @Override
        public void geometryChange(float viewportWidth, float viewportHeight) {
            // The viewport size is captured when posting and passed on as given, with no unit
            // conversion here.
            SdkUtils.getHandler().post(new GeometryChangeRunnable(this, viewportWidth, viewportHeight));
        }

        @Override
        public void videoStart() {
            SdkUtils.getHandler().post(new VideoStartRunnable(this));
        }

        @Override
        public void volumeChange(float newVolume) {
            // The volume is passed on unchanged; no range check happens before posting.
            SdkUtils.getHandler().post(new VolumeChangeRunnable(this, newVolume));
        }

        @Override
        public void fullscreenChange(boolean fullscreen) {
            // Display sessions post nothing here, unlike videoStart, which posts anyway and lets
            // its runnable skip the work.
            if (videoEvents != null) {
                SdkUtils.getHandler().post(new FullscreenChangeRunnable(this, fullscreen));
            }
        }

    }

}
