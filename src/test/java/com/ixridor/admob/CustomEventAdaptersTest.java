/*
 * Drives the banner and interstitial mediation adapters the way a mediation host would, and
 * records every listener callback in order in heard. Each test starts a StandInServer and a host
 * activity, then requests an ad with a tag id from StandInServer. It checks the ad call body the
 * server received, plays out click, expand or show, and close, and compares the full callback
 * order. A tag the server refuses must end in onAdFailedToLoad with code 0, and a non-numeric
 * server parameter must throw.
 */
package com.ixridor.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.overlay.TestSupport.findLoader;
import static app.overlay.TestSupport.startStandIn;
import static app.overlay.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.ixridor.sdk.containers.ContentLoader;
import com.ixridor.sdk.pub.views.AdInline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.ads.activity.AdActivity;
import app.overlay.HostApp;
import app.overlay.MraidPage;
import mraid.bridge.MraidBridge;
import server.StandInServer;

/** The mediation host's calls into the adapters, and what its listeners hear back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, shadows = MraidPage.class)
public class CustomEventAdaptersTest {

    StandInServer server;
    Activity host;
    /**
     * Callback names in arrival order. Both listeners write here, and the tests compare the whole
     * list, so order and repeats matter.
     */
    final List<String> heard = new ArrayList<>();
    /**
     * The view handed to onAdLoaded, kept so the test can attach it to the host and find its web
     * page.
     */
    View loaded;

    /**
     * The request's keywords must reach the ad call, and the test looks for sport in the request
     * body.
     */
    final MediationAdRequest request = () -> new HashSet<>(Arrays.asList("sport"));

    final CustomEventBannerListener bannerListener = new CustomEventBannerListener() {
        public void onAdLoaded(View view) { loaded = view; heard.add("loaded"); }
        public void onAdFailedToLoad(int errorCode) { heard.add("failed " + errorCode); }
        public void onAdClicked() { heard.add("clicked"); }
        public void onAdOpened() { heard.add("opened"); }
        public void onAdClosed() { heard.add("closed"); }
        public void onAdLeftApplication() { heard.add("left"); }
    };

    final CustomEventInterstitialListener interstitialListener = new CustomEventInterstitialListener() {
        public void onAdLoaded() { heard.add("loaded"); }
        public void onAdFailedToLoad(int errorCode) { heard.add("failed " + errorCode); }
        public void onAdClicked() { heard.add("clicked"); }
        public void onAdOpened() { heard.add("opened"); }
        public void onAdLeftApplication() { heard.add("left"); }
    };

    @Before
    public void setUp() throws Exception {
        server = startStandIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Server extras for the adapters: the string entry must reach the ad call, and the int entry
     * must not, as the banner test checks by the absence of its key.
     */
    Bundle extras() {
        Bundle extras = new Bundle();
        extras.putString("team", "red");
        extras.putInt("ignored", 7);
        return extras;
    }

    @Test
    public void bannerAdapterRunsTheBannerAndReportsToTheHost() throws Exception {
        AdformCustomEventBanner adapter = new AdformCustomEventBanner();
        adapter.requestBannerAd(host, bannerListener, String.valueOf(StandInServer.TAG_INLINE), new AdSize(320, 50), request, extras());
        waitFor(() -> heard.contains("loaded"));
        String call = server.getRequests("/adx/").get(0).body;
        // The body must carry the numeric tag id, the request keyword and the string extra's
        // value, and must not carry the int extra's key.
        assertTrue(call, call.contains("\"master_tag_id\":" + StandInServer.TAG_INLINE) && call.contains("sport")
                && call.contains("red") && !call.contains("ignored"));
        assertTrue(loaded instanceof AdInline);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(loaded);

        // The loaded view is attached to the host's content before its page is looked up, so the
        // page sits in a window when the click is simulated.
        ContentLoader page = findLoader(loaded);
        String landing = server.url("/click/" + StandInServer.TAG_INLINE);
        // A landing URL load that returns true means the ad took over the navigation. It reports
        // clicked and then left, and starts an activity whose data is the landing URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, landing));
        assertEquals(Arrays.asList("loaded", "clicked", "left"), heard);
        assertEquals(landing, shadowOf(host).getNextStartedActivity().getDataString());

        // the creative expands, and the user closes the expanded ad
        ((MraidBridge) shadowOf(page).getJavascriptInterface("mraidBridge")).command("expand", "{}");
        // Expanding starts AdActivity through the host. Robolectric only records the intent, so
        // the test builds the activity from it to continue the flow.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        ActivityController<AdActivity> expanded = Robolectric.buildActivity(AdActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitFor(() -> heard.contains("opened"));
        expanded.get().onBackPressed();
        waitFor(() -> heard.contains("closed"));
        expanded.pause().stop().destroy();
        // The expand adds a second clicked before opened, and back on the expanded activity gives
        // closed.
        assertEquals(Arrays.asList("loaded", "clicked", "left", "clicked", "opened", "closed"), heard);

        // Lifecycle calls after the flow only need to return without throwing.
        adapter.onPause();
        adapter.onResume();
        adapter.onDestroy();

        AdformCustomEventBanner refused = new AdformCustomEventBanner();
        // A tag the server refuses, sent with a null request and null extras, must still report
        // failure with code 0 rather than throw.
        refused.requestBannerAd(host, bannerListener, "4242", new AdSize(320, 50), null, null);
        waitFor(() -> heard.contains("failed 0"));
    }

    @Test
    public void interstitialAdapterRunsTheOverlayAndReportsToTheHost() throws Exception {
        AdformCustomEventInterstitial adapter = new AdformCustomEventInterstitial();
        adapter.requestInterstitialAd(host, interstitialListener, String.valueOf(StandInServer.TAG_INTERSTITIAL), request, extras());
        waitFor(() -> heard.contains("loaded"));
        String call = server.getRequests("/adx/").get(0).body;
        assertTrue(call, call.contains("\"master_tag_id\":" + StandInServer.TAG_INTERSTITIAL) && call.contains("red"));

        // showInterstitial only starts AdActivity. The test builds AdActivity from the recorded
        // intent so that opened fires.
        adapter.showInterstitial();
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<AdActivity> shown = Robolectric.buildActivity(AdActivity.class, intent).setup();
        waitFor(() -> heard.contains("opened"));
        ContentLoader page = findLoader(shown.get().getWindow().getDecorView());
        // A URL under /click/ is taken as a click, and it is reported as clicked and then left.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.url("/click/x")));
        waitFor(() -> heard.contains("left"));
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "left"), heard);
        shown.get().onBackPressed();
        // Back on the overlay must release the container that HostApp holds for AdActivity.
        waitFor(() -> ((HostApp) host.getApplication()).getContainerHolder().getContainer() == null);
        shown.pause().stop().destroy();
        adapter.onPause();
        adapter.onResume();
        adapter.onDestroy();

        AdformCustomEventInterstitial refused = new AdformCustomEventInterstitial();
        refused.requestInterstitialAd(host, interstitialListener, "4242", null, null);
        waitFor(() -> heard.contains("failed 0"));
    }

    /**
     * The server parameter is read as a number, so a non-numeric value throws
     * NumberFormatException straight out of the request call.
     */
    @Test(expected = NumberFormatException.class)
    public void serverParameterThatIsNotANumberThrows() {
        new AdformCustomEventInterstitial().requestInterstitialAd(host, interstitialListener, "tag", request, null);
    }
}
