package com.ixridor.example;

import static org.robolectric.Shadows.shadowOf;
import static app.overlay.TestSupport.find;
import static app.overlay.TestSupport.findLoader;
import static app.overlay.TestSupport.fireSurfaceCreated;
import static app.overlay.TestSupport.idleUntil;
import static app.overlay.TestSupport.startStandIn;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.ixridor.admob.AdformCustomEventBanner;
import com.ixridor.admob.AdformCustomEventInterstitial;
import com.ixridor.sdk.containers.ContentLoader;
import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.pub.views.AdInline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.w3c.dom.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import ad.device.SdkUtils;
import ad.events.reporting.AdCallReporter;
import ad.listener.RemoteConfig;
import ad.request.PrivacyInfo;
import ad.sdk.core.base.network.PixelCache;
import ads.bidding.model.AdFormat;
import ads.bidding.model.AdResponse;
import ads.bidding.model.AdResult;
import ads.bidding.model.BiddingPlacement;
import ads.omsdk.bridge.OmidBridge;
import ads.omsdk.bridge.OmidBridgeImpl;
import ads.vast.element.InlineAd;
import ads.vast.element.LinearCreative;
import ads.vast.element.XmlUtils;
import app.ad.request2.AdLoader;
import app.ads.activity.AdActivity;
import app.ui.badge.EmbeddedIconView;
import app.viewability.ViewabilityTracker;
import com.smartadserver.android.library.ui.AdView;
import com.smartadserver.android.library.util.SdkConfiguration;
import location.LocationProvider;
import location.LocationSource;
import mraid.bridge.MraidBridge;
import mraid.listeners.AdInlineFailureListener;
import app.overlay.AdOverlay;
import sas.bidding.BiddingAdValidator;
import server.StandInServer;

/**
 * Starts the example app under Robolectric (the Android host here) with the stand-in server, and
 * prints what each job of the SDK gives back. Where the system would act (starting AdActivity
 * from the intent the SDK sent, the page running mraid.js), this does that part. It asserts
 * nothing: it shows. Run it with `mvn -B -Pexample test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class, shadows = app.overlay.MraidPage.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunExample {

    /**
     * Started in run and stopped at its end; every job reads its recorded requests by path prefix.
     */
    StandInServer server;
    ExampleApp app;

    /**
     * Prefixes the job label in brackets: say("J1", "x") prints "[J1] x".
     */
    static void say(String job, Object what) {
        System.out.println("[" + job + "] " + what);
    }

    /**
     * The order is fixed: lifecycle destroys the screen that mraidCommands, interstitials and
     * mediation use, so it runs last, and the server is stopped only after every job has made its
     * calls.
     */
    @Test
    public void run() throws Exception {
        server = startStandIn();
        app = (ExampleApp) org.robolectric.RuntimeEnvironment.getApplication();

        deviceAndHttpClient();
        remoteConfigAndReporting();
        pixels();
        vastElementsAndMeasurement();
        biddingConsentAndLocation();
        Intent start = new Intent(app, ExampleActivity.class).putExtra(ExampleActivity.EXTRA_BANNER_TAG, StandInServer.TAG_INLINE)
                .putExtra(ExampleActivity.EXTRA_OVERLAY_TAG, StandInServer.TAG_INTERSTITIAL);
        ActivityController<ExampleActivity> screen = exampleScreen(start);
        mraidCommands(screen.get());
        interstitials(screen.get());
        mediation(screen.get());
        lifecycle(screen, start);
        // Counts every request of the run, since no path prefix is given.
        say("server", "got " + server.getRequests().size() + " requests in all");
        server.stop();
    }

    /** J12 */
    void deviceAndHttpClient() throws Exception {
        // The idle after init gives whatever init started time to finish before its getters are
        // read.
        SdkUtils.init(app);
        idleUntil(() -> false, 300);
        say("J12", "network " + SdkUtils.getConnectionType() + "/" + SdkUtils.getNetworkName() + ", user agent " + SdkUtils.getUserAgent()
                + ", advertising id " + SdkUtils.getAdvertisingId(app) + ", client " + SdkUtils.getHttpClient().getClass().getName());
    }

    /** J13, J14 */
    void remoteConfigAndReporting() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteId", "7");
        SdkConfiguration config = SdkConfiguration.getInstance();
        config.init(app, 7, new RemoteConfig(config, server.httpUrl("/config/flaky"), params));
        // Waits until the base URL equals the server's own root, which shows the fetched config
        // has been applied.
        idleUntil(() -> server.httpUrl("").equals(config.getBaseUrl()));
        say("J13", "config fetched " + server.getRequests("/config").size() + " times (first one dropped), base URL " + config.getBaseUrl());
        // An IOException reported for one placement and the banner format; the next line waits
        // until it reaches /log.
        new AdCallReporter().onAdCallError(new IOException("example error"), BiddingPlacement.PLACEMENT_663262, AdFormat.BANNER);
        idleUntil(() -> !server.getRequests("/log").isEmpty());
        say("J14", "log POSTs " + server.getRequests("/log"));
    }

    /** J15 */
    void pixels() throws Exception {
        PixelCache pixels = PixelCache.getInstance(app);
        // Queued while the network is still up.
        pixels.enqueue(server.httpUrl("/track/pixel"), false);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same connection can be put back once the offline case is done.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the shadow reports the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        pixels.enqueue(server.httpUrl("/track/stored"), true);
        idleUntil(() -> false, 300);
        // Looks for the stored-call file in the app's private SCSLibraryCache dir and counts hits
        // on /track/stored, which the offline enqueue should not yet have sent.
        say("J15", "offline: stored file " + new File(app.getDir("SCSLibraryCache", Context.MODE_PRIVATE), "pendingURLCalls.bin").exists() + ", sent " + server.getRequests("/track/stored").size());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The shadow setter only changes what getActiveNetworkInfo returns; this broadcast is what
        // tells listeners connectivity changed.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> !server.getRequests("/track/stored").isEmpty());
        say("J15", "pixel hits " + server.getRequests("/track/pixel").size() + ", stored pixel sent once online: " + server.getRequests("/track/stored").size());
    }

    /** J16, J17, J21 */
    void vastElementsAndMeasurement() throws Exception {
        // A bare activity, only a window to host the player view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OmidBridgeImpl.scriptUrl = server.url("/omsdk/omsdk-v1.js");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(server.url("/vast/measured.xml"));
        // Only the first InLine element of the VAST document is read, and only its first linear
        // creative below.
        InlineAd ad = new InlineAd(XmlUtils.selectNodes(doc, "//InLine").item(0));
        LinearCreative linear = ad.getLinearCreatives().get(0);
        say("J16", linear.getTrackings().size() + " tracking events, duration " + linear.getDuration() + ", picked " + linear.selectMediaFile().getUrl()
                + ", companions " + ad.getCompanions().size() + ", verifications " + ad.getVerifications().size());

        OmidBridge om = OmidBridge.getInstance();
        om.activate(activity, "1.0");
        idleUntil(() -> false, 200);
        View player = new View(activity);
        // The player view is attached as content before the session is created on it.
        activity.setContentView(player);
        OmidBridge.AdSessionEvents session = om.createAdSession(player, ad.getVerifications(), true, true, null);
        session.impression();
        session.videoStart();
        idleUntil(() -> !server.getRequests("/track/verification").isEmpty());
        // Reads the first entry of d.c.a.a.d.b.AdSession.sessions, where the session created above
        // is expected.
        d.c.a.a.d.b.AdSession recorded = d.c.a.a.d.b.AdSession.sessions.get(0);
        say("J17", om.getClass().getName() + " session " + recorded.configuration + ", scripts " + recorded.context.scripts
                + ", events " + recorded.events + ", not-executed pixel " + server.getRequests("/track/verification"));

        // reset is called on the new tracker at once; the idle that follows lets its callbacks
        // print ratios.
        ViewabilityTracker.create(activity, player, state -> say("J21", "visible ratio " + state.getRatio())).reset();
        idleUntil(() -> false, 500);
    }

    /** J18, J19, J20, J22 */
    void biddingConsentAndLocation() throws Exception {
        // One listener serves both loads, so the success and failure prints share a label.
        AdView.AdResponseListener listener = new AdView.AdResponseListener() {
            @Override
            public void onAdReceived(AdResponse r) {
                say("J18", "ad " + r.getAdContent() + " " + r.getWidth() + "x" + r.getHeight() + ", price " + r.getAdPrice().getCpm() + " "
                        + r.getAdPrice().getCurrency());
                say("J19", "bid valid " + new BiddingAdValidator(r).isValid());
            }

            @Override
            public void onAdFailed(Exception e) {
                say("J18", "failed: " + e);
            }
        };
        new AdLoader(app).loadAd(new AdResult("unit", BiddingPlacement.BANNER_INAPP_BIDDING, null, AdFormat.BANNER, null, false, "token", "tracking"), listener);
        // Same request with the placement number StandInServer.BID_PLACEMENT_MALFORMED; whichever
        // callback it reaches prints.
        new AdLoader(app).loadAd(new AdResult("unit", new BiddingPlacement(104808L, StandInServer.BID_PLACEMENT_MALFORMED, 85867L, ""), null,
                AdFormat.BANNER, null, false, "token", "tracking"), listener);
        // Both loads run in the background, so the count below is read only after they have had
        // time.
        idleUntil(() -> false, 1500);
        say("J18", "bidding calls " + server.getRequests("/bidding").size());

        // commit writes synchronously, unlike apply, so the values are in the preferences when
        // PrivacyInfo is built on the next line; the keys are the IAB standard ones.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_TCString", "CPXxRfAPXxRfAAfKABENB-CgAAAAAAAAAAYgAAAAAAAA")
                .putString("IABUSPrivacy_String", "1YNN").commit();
        PrivacyInfo privacy = new PrivacyInfo(app, true, null);
        say("J20", "id " + privacy.getIdType() + " " + privacy.getUserId() + ", TCF valid " + privacy.getTcfData().isValid() + ", US privacy "
                + privacy.getUsPrivacy().getConsentString());

        Location here = new Location("example");
        here.setLatitude(54.69);
        here.setLongitude(25.28);
        // The empty braces after the constructor make an anonymous subclass of LocationProvider;
        // the source always reports itself enabled and returns the fixed location above.
        LocationProvider provider = new LocationProvider(new LocationSource() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public Location fetchLocation() {
                return here;
            }
        }) {
        };
        say("J22", "location " + provider.getLocation());
    }

    /** J1, J2, J4, J11: the example screen's banner, and a screenshot of it */
    ActivityController<ExampleActivity> exampleScreen(Intent start) throws Exception {
        // setup runs create, start and resume, as the system does when a screen opens.
        ActivityController<ExampleActivity> screen = Robolectric.buildActivity(ExampleActivity.class, start).setup();
        ExampleActivity activity = screen.get();
        // Waits for both the app's "banner loaded" text and at least one impression hit, so the
        // prints below see a finished load.
        idleUntil(() -> activity.events.contains("banner loaded") && !server.getRequests("/imp/").isEmpty());
        for (StandInServer.Recorded call : server.getRequests("/adx/")) {
            say("J1", "the server got " + call.method + " " + call.path + " " + call.body);
        }
        ContentLoader page = findLoader(activity.banner);
        say("J1", "creative in the banner: " + shadowOf(page).getLastLoadDataWithBaseURL().data);
        say("J1", "impressions " + server.getRequests("/imp/"));
        // Asks the banner's WebViewClient directly, as the WebView would when the page loads
        // mraid.js; the anonymous request answers only what a client can read, and a null response
        // means the request was not intercepted.
        WebResourceResponse mraidJs = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://android_cache_lib/mraid.js?rnd=1"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        say("J4", "mraid.js served to the page: " + (mraidJs == null ? "no" : mraidJs.getData().available() + " bytes"));
        say("J4", "properties sent to the page: " + shadowOf(page).getLastEvaluatedJavascript());
        screenshot(activity);

        idleUntil(() -> activity.events.contains("banner visible true"));
        activity.scroll.scrollTo(0, 1500); // the user scrolls; the system's draw pass tells the tree's listeners
        // ViewTreeObserver.dispatchOnScrollChanged is not public, so it is reached through
        // ReflectionHelpers.
        ReflectionHelpers.callInstanceMethod(activity.scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The banner sits at the top and the text below it is 2000 pixels tall, so at scroll
        // offset 1500 the banner is out of view.
        idleUntil(() -> activity.events.contains("banner visible false"));
        say("J11", "scrolled away: the page is told " + shadowOf(page).getLastEvaluatedJavascript() + ", app heard " + activity.events.get(activity.events.size() - 1));
        activity.scroll.scrollTo(0, 0);
        ReflectionHelpers.callInstanceMethod(activity.scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // No event text is awaited after scrolling back, so the report reads whatever the last
        // event is after the idle.
        idleUntil(() -> false, 1000);
        say("J11", "scrolled back: the page is told " + shadowOf(page).getLastEvaluatedJavascript() + ", app heard " + activity.events.get(activity.events.size() - 1));

        // Taken before the jump in time, for the before and after print below.
        int calls = server.getRequests("/adx/").size();
        // Runs 31 seconds of main-looper time at once, enough for any timer set to 30 seconds or
        // less to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        idleUntil(() -> server.getRequests("/imp/").size() > 1);
        say("J1", "after the refresh interval: ad calls " + calls + " -> " + server.getRequests("/adx/").size() + ", impressions "
                + server.getRequests("/imp/").size());

        AdInline refused = new AdInline(activity);
        // 4242 is the tag the refused-tag cases on this screen and in mediation use.
        refused.setMasterTagId(4242);
        refused.setListener(new AdInlineFailureListener() {
            @Override
            public void onAdFailed(AdInline container, String error) {
                say("J1", "refused tag: failed callback \"" + error + "\", banner shown " + container.isShown());
            }

            @Override
            public void onAdClicked(AdInline container) {
                say("J1", "refused tag loaded?");
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(refused);
        refused.stopLoading();
        refused.generateUniqueId();
        // No event is awaited for the refused tag, so the idle gives its failure callback time to
        // print.
        idleUntil(() -> false, 1500);
        refused.destroy();
        // Returned still resumed; the later jobs use it and lifecycle tears it down.
        return screen;
    }

    /** J2: the system pauses, resumes, saves, stops and recreates the screen */
    void lifecycle(ActivityController<ExampleActivity> screen, Intent start) throws Exception {
        screen.pause();
        // Prints isShown right after pause, before anything else runs.
        say("J2", "paused: " + screen.get().banner.isShown());
        screen.resume();
        idleUntil(() -> false, 300);
        Bundle saved = new Bundle();
        // The order the system uses when it drops a screen: pause, save into the bundle, stop,
        // destroy.
        screen.pause().saveInstanceState(saved).stop().destroy();
        // Built from the same intent, so the tags match, and setup hands the saved bundle to
        // onCreate.
        ActivityController<ExampleActivity> restored = Robolectric.buildActivity(ExampleActivity.class, start).setup(saved);
        idleUntil(() -> findLoader(restored.get().banner) != null);
        say("J2", "recreated from its saved state: master tag " + restored.get().banner.getMasterTagId() + ", showing an ad "
                + (findLoader(restored.get().banner) != null) + ", ad calls " + server.getRequests("/adx/").size());
        // The recreated screen is torn down too, so no activity from this job stays alive.
        restored.pause().stop().destroy();
    }

    /** J5, J6, J7: the creative's commands, sent through the bridge object as mraid.js sends them */
    void mraidCommands(ExampleActivity activity) throws Exception {
        ContentLoader page = findLoader(activity.banner);
        // The object the page calls through; invoking command here is what mraid.js would do.
        MraidBridge mraid = (MraidBridge) shadowOf(page).getJavascriptInterface("mraidBridge");
        ShadowApplication system = shadowOf(app);

        mraid.command("expand", "{\"useCustomClose\":\"true\"}");
        Intent expand = nextAdActivity(activity);
        // Compares the holder's container with the banner page's parent, both as ExampleApp's
        // holder sees it, to show the same container moved.
        say("J5", "expand started " + expand.getComponent().getShortClassName() + " EXPAND_TYPE " + expand.getIntExtra("EXPAND_TYPE", -1)
                + ", same container " + (app.getContainerHolder().getContainer() == page.getParent()));
        // Building AdActivity from the intent does the system's part.
        ActivityController<AdActivity> expanded = Robolectric.buildActivity(AdActivity.class, expand).setup();
        idleUntil(() -> activity.events.contains("banner opened"));
        // Sent while expanded, so it applies to the AdActivity; the landscape constant is printed
        // beside the result to compare.
        mraid.command("orientationProperties", "{\"allowOrientationChange\":\"false\",\"forceOrientation\":\"landscape\"}");
        idleUntil(() -> false, 300);
        say("J6", "expanded ad: orientation " + expanded.get().getRequestedOrientation() + " (landscape is "
                + ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE + "), close button shown " + find(expanded.get().getWindow().getDecorView(), EmbeddedIconView.class).isShown());
        mraid.command("close", "{}");
        idleUntil(() -> activity.events.contains("banner closed"));
        // Torn down by hand, since the system would do it after close.
        expanded.pause().stop().destroy();
        // The banner holds the page again when a view with the page's id is found under it.
        say("J5", "closed; the banner shows its ad again: " + (activity.banner.findViewById(page.getId()) != null) + ", holder empty "
                + (app.getContainerHolder().getContainer() == null));

        // Cleared so the second expand's waits on "banner opened" and "banner closed" are not met
        // by the texts from the first expand.
        activity.events.clear();
        mraid.command("expand", "{\"url\":\"" + server.url("/expand/") + "\"}");
        Intent twoPart = nextAdActivity(activity);
        // Right after a URL expand the holder's container is cast to WebContainer; its web view is
        // the second page.
        ContentLoader second = ((WebContainer) app.getContainerHolder().getContainer()).getWebView();
        ActivityController<AdActivity> expandedUrl = Robolectric.buildActivity(AdActivity.class, twoPart).setup();
        idleUntil(() -> activity.events.contains("banner opened"));
        say("J5", "2-part expand: EXPAND_TYPE " + twoPart.getIntExtra("EXPAND_TYPE", -1) + ", new container loads " + shadowOf(second).getLastLoadedUrl());
        ((MraidBridge) shadowOf(second).getJavascriptInterface("mraidBridge")).command("close", "{}");
        idleUntil(() -> activity.events.contains("banner closed"));
        expandedUrl.pause().stop().destroy();
        // Compared by identity: the banner must still hold the very same page.
        say("J5", "2-part closed: " + activity.events + ", the banner keeps its ad: " + (findLoader(activity.banner) == page));

        mraid.command("resize", "{\"width\":\"300\",\"height\":\"250\",\"offsetX\":\"0\",\"offsetY\":\"0\",\"customClosePosition\":\"top-right\",\"allowOffscreen\":\"false\"}");
        idleUntil(() -> false, 500);
        say("J6", "resize: the ad's container is now " + ((View) page.getParent()).getTag() + " in " + ((View) page.getParent()).getParent());
        mraid.command("close", "{}");
        idleUntil(() -> false, 1000);
        say("J6", "close: the page is told " + shadowOf(page).getLastEvaluatedJavascript());
        mraid.command("open", "{\"url\":\"" + server.url("/click/landing") + "\"}");
        idleUntil(() -> false, 300);
        // getNextStartedActivity removes the intent it returns, so each print reports one start
        // and later calls see only newer ones.
        say("J6", "open started " + system.getNextStartedActivity());

        Intent insert = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
        ResolveInfo calendarApp = new ResolveInfo(); // the device has a calendar app
        calendarApp.activityInfo = new ActivityInfo();
        calendarApp.activityInfo.packageName = "calendar";
        calendarApp.activityInfo.name = "Calendar";
        // Without a registered ResolveInfo for this insert intent the package manager resolves
        // nothing.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(insert, calendarApp);
        mraid.command("createCalendarEvent", "{\"description\":\"Match\",\"start\":\"2030-05-01T10:00+02:00\",\"end\":\"2030-05-01T12:00+02:00\","
                + "\"frequency\":\"monthly\",\"interval\":\"2\",\"daysInMonth\":\"1,-1\"}");
        idleUntil(() -> false, 300);
        Intent calendar = system.getNextStartedActivity();
        // A begin extra that is absent prints as 0, the default passed to getLongExtra.
        say("J7", "calendar " + (calendar == null ? "no intent" : calendar.getAction() + " begin " + calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
                + " rule " + calendar.getStringExtra(CalendarContract.Events.RRULE)));
        // An event with no start, to show what the page is told.
        mraid.command("createCalendarEvent", "{\"description\":\"no start\"}");
        idleUntil(() -> false, 300);
        say("J7", "calendar without start: the page is told " + shadowOf(page).getLastEvaluatedJavascript());
        mraid.command("playVideo", "{\"uri\":\"" + server.url("/media/video.mp4") + "\"}");
        idleUntil(() -> false, 300);
        say("J7", "playVideo started " + system.getNextStartedActivity());
        mraid.command("open", "{\"url\":\"tel:+37060000000\"}");
        idleUntil(() -> false, 300);
        say("J7", "tel open started " + system.getNextStartedActivity());
        // The shadow reports external storage mounted before the picture is stored.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mraid.command("storePicture", "{\"uri\":\"" + server.url("/pictures/standin.png") + "\"}");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The save runs only after the dialog's positive button is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the user accepts
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/standin.png");
        // File.length is 0 for a missing file, so this waits until the picture exists and has
        // bytes.
        idleUntil(() -> picture.length() > 0);
        say("J7", "storePicture: " + server.getRequests("/pictures/") + " saved " + picture + " (" + picture.length() + " bytes)");
        mraid.command("getScreenshot", "{}");
        idleUntil(() -> false, 1000);
        say("J7", "screenshot: the page is told " + shadowOf(page).getLastEvaluatedJavascript());
    }

    /** J8 and J3: the interstitial, shown in AdActivity; then a video interstitial */
    void interstitials(ExampleActivity activity) throws Exception {
        // Clicking before the interstitial is ready would show nothing.
        idleUntil(() -> activity.events.contains("interstitial ready"));
        // performClick runs the button's listener, which calls overlay.showAd.
        activity.showButton.performClick();
        Intent show = nextAdActivity(activity);
        // -1 prints when the intent carries no CONTROLLER_TYPE.
        say("J8", "show started " + show.getComponent().getShortClassName() + " CONTROLLER_TYPE " + show.getIntExtra("CONTROLLER_TYPE", -1));
        ActivityController<AdActivity> shown = Robolectric.buildActivity(AdActivity.class, show).setup();
        idleUntil(() -> activity.events.contains("interstitial shown"));
        ContentLoader page = findLoader(shown.get().getWindow().getDecorView());
        // Calls the page's WebViewClient as a tap on the click link would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.url("/click/" + StandInServer.TAG_INTERSTITIAL));
        idleUntil(() -> activity.events.contains("interstitial left the app"));
        shown.get().onBackPressed();
        // Waits for the holder to empty before reporting, since back press alone finishes the
        // activity.
        idleUntil(() -> app.getContainerHolder().getContainer() == null);
        say("J8", "closed: activity finishing " + shown.get().isFinishing() + ", holder empty " + (app.getContainerHolder().getContainer() == null));
        shown.pause().stop().destroy();

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 200));
        AdOverlay video = new AdOverlay(activity);
        video.setAdSlot(StandInServer.TAG_VIDEO_WRAPPER);
        video.setEventListener(new AdOverlay.EventListener() {
            @Override
            public void onReady() {
                say("J3", "video interstitial ready");
                // Shown from inside onReady, so display follows as soon as the load ends.
                video.showAd();
            }

            @Override
            public void onError(String error) {
                say("J3", "video error: " + error);
            }
        });
        video.setShownListener(() -> say("J3", "video shown"));
        video.loadAd();
        video.resume();
        Intent playIntent = nextAdActivity(activity);
        say("J3", "video started " + playIntent.getComponent().getShortClassName() + " CONTROLLER_TYPE " + playIntent.getIntExtra("CONTROLLER_TYPE", -1));
        ActivityController<AdActivity> player = Robolectric.buildActivity(AdActivity.class, playIntent).setup();
        View decor = player.get().getWindow().getDecorView();
        idleUntil(() -> fireSurfaceCreated(decor)); // the system creates the player's surface
        // /track/complete is the last hit awaited; the prints after it list every VAST fetch and
        // tracking call of the run.
        idleUntil(() -> !server.getRequests("/track/complete").isEmpty());
        say("J3", "VAST fetched: " + server.getRequests("/vast/"));
        say("J3", "tracking sent: " + server.getRequests("/track/"));
        player.get().onBackPressed();
        idleUntil(() -> false, 500);
        player.pause().stop().destroy();
        // The overlay is destroyed after its activity is gone.
        video.destroy();

        AdInline inlineVideo = new AdInline(activity);
        inlineVideo.setMasterTagId(StandInServer.TAG_VIDEO);
        inlineVideo.setListener(new AdInlineFailureListener() {
            @Override
            public void onAdFailed(AdInline container, String error) {
                say("J3", "inline video failed: " + error);
            }

            @Override
            public void onAdClicked(AdInline container) {
                say("J3", "inline video loaded");
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(inlineVideo);
        // Start hits from the video interstitial above are counted first, so only this banner's
        // new ones are reported.
        int starts = server.getRequests("/track/start").size();
        inlineVideo.stopLoading();
        inlineVideo.generateUniqueId();
        // Each poll fires the surface callback and checks for a new start hit; both must hold.
        idleUntil(() -> fireSurfaceCreated(inlineVideo) && server.getRequests("/track/start").size() > starts);
        say("J3", "inline video playing: start tracked " + (server.getRequests("/track/start").size() - starts) + " time(s)");
        inlineVideo.destroy();
    }

    /** J9, J10: the mediation host calls the adapters */
    void mediation(Activity host) throws Exception {
        // The lambda supplies only the keyword set, here just "sport".
        MediationAdRequest request = () -> new HashSet<>(Arrays.asList("sport"));
        Bundle extras = new Bundle();
        extras.putString("team", "blue");
        // A one-element array because a local captured by the anonymous listener must be
        // effectively final; the listener stores the view in it.
        View[] bannerView = new View[1];
        new AdformCustomEventBanner().requestBannerAd(host, new CustomEventBannerListener() {
            public void onAdLoaded(View view) { say("J9", "host told: loaded " + view.getClass().getSimpleName()); bannerView[0] = view; }
            public void onAdFailedToLoad(int errorCode) { say("J9", "host told: failed " + errorCode); }
            public void onAdClicked() { say("J9", "host told: clicked"); }
            public void onAdOpened() { say("J9", "host told: opened"); }
            public void onAdClosed() { say("J9", "host told: closed"); }
            public void onAdLeftApplication() { say("J9", "host told: left"); }
        }, String.valueOf(StandInServer.TAG_INLINE), new AdSize(320, 50), request, extras);
        idleUntil(() -> bannerView[0] != null);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(bannerView[0]);
        ContentLoader bannerPage = findLoader(bannerView[0]);
        shadowOf(bannerPage).getWebViewClient().shouldOverrideUrlLoading(bannerPage, server.url("/click/mediation-banner"));
        ((MraidBridge) shadowOf(bannerPage).getJavascriptInterface("mraidBridge")).command("expand", "{}");
        ActivityController<AdActivity> expanded = Robolectric.buildActivity(AdActivity.class, nextAdActivity(host)).setup();
        idleUntil(() -> false, 500);
        expanded.get().onBackPressed();
        idleUntil(() -> false, 500);
        expanded.pause().stop().destroy();

        // Held in a local declared before the request so its own listener can call
        // showInterstitial on load.
        AdformCustomEventInterstitial interstitial = new AdformCustomEventInterstitial();
        interstitial.requestInterstitialAd(host, new CustomEventInterstitialListener() {
            public void onAdLoaded() { say("J10", "host told: loaded"); interstitial.showInterstitial(); }
            public void onAdFailedToLoad(int errorCode) { say("J10", "host told: failed " + errorCode); }
            public void onAdClicked() { say("J10", "host told: clicked"); }
            public void onAdOpened() { say("J10", "host told: opened"); }
            public void onAdLeftApplication() { say("J10", "host told: left"); }
        }, String.valueOf(StandInServer.TAG_INTERSTITIAL), request, extras);
        ActivityController<AdActivity> shown = Robolectric.buildActivity(AdActivity.class, nextAdActivity(host)).setup();
        idleUntil(() -> false, 500);
        ContentLoader page = findLoader(shown.get().getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.url("/click/mediation"));
        idleUntil(() -> false, 500);
        shown.get().onBackPressed();
        idleUntil(() -> false, 500);
        shown.pause().stop().destroy();
        // The refused tag with null extras; only the failure callback prints.
        new AdformCustomEventBanner().requestBannerAd(host, new CustomEventBannerListener() {
            public void onAdLoaded(View view) { }
            public void onAdFailedToLoad(int errorCode) { say("J9", "refused tag: host told failed " + errorCode); }
            public void onAdClicked() { }
            public void onAdOpened() { }
            public void onAdClosed() { }
            public void onAdLeftApplication() { }
        }, "4242", new AdSize(320, 50), request, null);
        idleUntil(() -> false, 1000);
    }

    /** The next AdActivity that the SDK asked the system to start, as the system gets it. */
    static Intent nextAdActivity(Activity from) throws Exception {
        // An array, so the polling lambda can hand the intent out.
        Intent[] found = new Intent[1];
        // Each poll takes one started intent off the shadow and drops any that is not for
        // AdActivity, so a browser or landing intent started before is consumed here.
        idleUntil(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            // The component check skips implicit intents, whose getComponent is null.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(AdActivity.class.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    void screenshot(Activity activity) {
        View root = activity.getWindow().getDecorView();
        try {
            // createBitmap rejects a zero width or height, so a decor view not yet laid out still
            // gets a 1 by 1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A relative path, so the file lands under target of the directory the run starts in.
            File file = new File("target/example-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            say("screen", "saved " + file.getAbsolutePath());
        } catch (Throwable e) {
            say("screen", "not drawn: " + e);
        }
    }
}
