package com.ixridor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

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
import ads.omsdk.bridge.u;
import ads.vast.element.InlineAd;
import ads.vast.element.LinearCreative;
import ads.vast.element.XmlUtils;
import app.ad.request2.AdLoader;
import app.adserver.config.AdServerConfig;
import app.viewability.ViewabilityTracker;
import com.smartadserver.android.library.ui.AdView;
import com.smartadserver.android.library.util.SdkConfiguration;
import location.LocationProvider;
import location.LocationSource;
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

    StandInServer server;
    ExampleApp app;

    static void say(String job, Object what) {
        System.out.println("[" + job + "] " + what);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static void idle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void run() throws Exception {
        server = StandInServer.start();
        server.setVerbose(false);
        AdServerConfig.host = server.getHost();
        app = (ExampleApp) org.robolectric.RuntimeEnvironment.getApplication();

        deviceAndHttpClient();
        remoteConfigAndReporting();
        pixels();
        vastElementsAndMeasurement();
        biddingConsentAndLocation();
        exampleScreen();
        server.stop();
    }

    /** J12 */
    void deviceAndHttpClient() throws Exception {
        SdkUtils.init(app);
        idle(300);
        say("J12", "network " + SdkUtils.getNetworkType2() + "/" + SdkUtils.getNetworkName() + ", user agent " + SdkUtils.getUserAgent()
                + ", advertising id " + SdkUtils.getAdvertisingId(app) + ", client " + SdkUtils.getHttpClient().getClass().getName());
    }

    /** J13, J14 */
    void remoteConfigAndReporting() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteId", "7");
        SdkConfiguration config = SdkConfiguration.getInstance();
        config.init(app, 7, new RemoteConfig(config, server.httpUrl("/config/flaky"), params));
        waitFor(() -> config.getNetworkId() == 7);
        say("J13", "config fetched " + server.getRequests("/config").size() + " times (first one dropped), base URL " + config.getBaseUrl());
        new AdCallReporter().onAdCallError(new IOException("example error"), BiddingPlacement.PLACEMENT_663262, AdFormat.BANNER);
        waitFor(() -> !server.getRequests("/log").isEmpty());
        say("J14", "log POSTs " + server.getRequests("/log"));
    }

    /** J15 */
    void pixels() throws Exception {
        PixelCache pixels = PixelCache.getInstance(app);
        pixels.enqueue(server.httpUrl("/track/pixel"), false);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        pixels.enqueue(server.httpUrl("/track/stored"), true);
        idle(300);
        say("J15", "offline: stored file " + new File(app.getDir("SCSLibraryCache", Context.MODE_PRIVATE), "pendingURLCalls.bin").exists() + ", sent " + server.getRequests("/track/stored").size());
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !server.getRequests("/track/stored").isEmpty());
        say("J15", "pixel hits " + server.getRequests("/track/pixel").size() + ", stored pixel sent once online: " + server.getRequests("/track/stored").size());
    }

    /** J16, J17, J21 */
    void vastElementsAndMeasurement() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        u.scriptUrl = server.url("/omsdk/omsdk-v1.js");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(server.url("/vast/measured.xml"));
        InlineAd ad = new InlineAd(XmlUtils.selectNodes(doc, "//InLine").item(0));
        LinearCreative linear = ad.getLinearCreatives().get(0);
        say("J16", linear.getTrackings().size() + " tracking events, duration " + linear.getDuration() + ", picked " + linear.selectMediaFile().getUrl()
                + ", companions " + ad.getCompanions().size() + ", verifications " + ad.getVerifications().size());

        OmidBridge om = OmidBridge.getInstance();
        om.activate(activity, "1.0");
        idle(200);
        View player = new View(activity);
        activity.setContentView(player);
        OmidBridge.AdSessionEvents session = om.createAdSession(player, ad.getVerifications(), true, true, null);
        session.impression();
        session.videoStart();
        waitFor(() -> !server.getRequests("/track/verification").isEmpty());
        d.c.a.a.d.b.b_2 recorded = d.c.a.a.d.b.b_2.sessions.get(0);
        say("J17", om.getClass().getName() + " session " + recorded.configuration + ", scripts " + recorded.context.scripts
                + ", events " + recorded.events + ", not-executed pixel " + server.getRequests("/track/verification"));

        ViewabilityTracker.create(activity, player, state -> say("J21", "visible ratio " + state.getRatio())).reset();
        idle(500);
    }

    /** J18, J19, J20, J22 */
    void biddingConsentAndLocation() throws Exception {
        AdView.AdResponseListener listener = new AdView.AdResponseListener() {
            @Override
            public void onAdReceived(AdResponse r) {
                say("J18", "ad " + r.getAdContent() + " " + r.getWidth() + "x" + r.getHeight() + ", price " + r.getAdSource().getCpm() + " "
                        + r.getAdSource().getCurrency());
                say("J19", "bid valid " + new BiddingAdValidator(r).isValid());
            }

            @Override
            public void onAdFailed(Exception e) {
                say("J18", "failed: " + e);
            }
        };
        new AdLoader(app).loadAd(new AdResult("unit", BiddingPlacement.BANNER_INAPP_BIDDING, null, AdFormat.BANNER, null, false, "token", "tracking"), listener);
        new AdLoader(app).loadAd(new AdResult("unit", new BiddingPlacement(104808L, StandInServer.BID_PLACEMENT_MALFORMED, 85867L, ""), null,
                AdFormat.BANNER, null, false, "token", "tracking"), listener);
        idle(1500);
        say("J18", "bidding calls " + server.getRequests("/bidding").size());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_TCString", "CPXxRfAPXxRfAAfKABENB-CgAAAAAAAAAAYgAAAAAAAA")
                .putString("IABUSPrivacy_String", "1YNN").commit();
        PrivacyInfo privacy = new PrivacyInfo(app, true, null);
        say("J20", "id " + privacy.getIdType() + " " + privacy.getUserId() + ", TCF valid " + privacy.getTcfData().isValid() + ", US privacy "
                + privacy.getUsPrivacy().getConsentString());

        Location here = new Location("example");
        here.setLatitude(54.69);
        here.setLongitude(25.28);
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

    /** J1, J2, J8 (the example screen), and a screenshot of it */
    void exampleScreen() throws Exception {
        Intent start = new Intent(app, ExampleActivity.class).putExtra(ExampleActivity.EXTRA_BANNER_TAG, StandInServer.TAG_INLINE)
                .putExtra(ExampleActivity.EXTRA_OVERLAY_TAG, StandInServer.TAG_INTERSTITIAL);
        ActivityController<ExampleActivity> screen = Robolectric.buildActivity(ExampleActivity.class, start).setup();
        ExampleActivity activity = screen.get();
        waitFor(() -> !server.getRequests("/imp/").isEmpty());
        say("J1", "request " + server.getRequests("/adx/").get(0).body);
        say("J1", "impressions " + server.getRequests("/imp/"));
        screenshot(activity);
        screen.pause().resume();
        screen.pause().stop().destroy();
    }

    void screenshot(Activity activity) {
        View root = activity.getWindow().getDecorView();
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/example-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            say("screen", "saved " + file.getAbsolutePath());
        } catch (Throwable e) {
            say("screen", "not drawn: " + e);
        }
    }
}
