/*
 * Runs AdOverlay through load, show, click and close against a StandInServer, with HostApp as the
 * application and MraidPage shadowing WebView so that pages report their content. Each test gets
 * its own server and host activity, and newOverlay records every listener callback into events in
 * arrival order, so tests compare that list. The SDK hands the fullscreen container over in
 * HostApp's holder. The test builds AdActivity itself from the Intent the host asked to start,
 * because Robolectric only records started activities.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.overlay.TestSupport.find;
import static app.overlay.TestSupport.fireSurfaceCreated;
import static app.overlay.TestSupport.startStandIn;
import static app.overlay.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixridor.sdk.containers.ContentLoader;
import com.ixridor.sdk.containers.VideoInnerContainer;
import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.controllers.MediaPlayerController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.activity.AdActivity;
import app.ads.activity.controller.BaseAdController.ControllerType;
import app.broadcast.BroadcastCommandReceiver;
import app.broadcast.InterstitialReceiver;
import app.ui.badge.EmbeddedIconView;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, shadows = MraidPage.class)
public class AdOverlayTest {

    StandInServer server;
    Activity host;
    /**
     * Filled by all of an overlay's listeners; tests assert on its exact order.
     */
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = startStandIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    AdOverlay newOverlay(int slot) {
        AdOverlay overlay = new AdOverlay(host);
        overlay.setAdSlot(slot);
        overlay.setEventListener(new AdOverlay.EventListener() {
            @Override
            public void onReady() {
                events.add("ready");
            }

            @Override
            public void onError(String error) {
                events.add("error: " + error);
            }
        });
        overlay.setShownListener(() -> events.add("shown"));
        overlay.setStateListener(new AdOverlay.StateListener() {
            @Override
            public void onLeave(AdOverlay o) {
                events.add("left");
            }

            @Override
            public void onClick(AdOverlay o) {
                events.add("click");
            }
        });
        return overlay;
    }

    AdOverlay load(int slot) {
        AdOverlay overlay = newOverlay(slot);
        overlay.loadAd();
        overlay.resume();
        return overlay;
    }

    @Test
    public void interstitialLoadsThenShowsInAdActivityAndReportsBack() throws Exception {
        AdOverlay overlay = load(StandInServer.TAG_INTERSTITIAL);
        waitFor(() -> events.contains("ready"));
        // The first ad call carries the slot as master_tag_id, and nothing is launched before
        // showAd.
        assertTrue(server.getRequests("/adx/").get(0).body.contains("\"master_tag_id\":" + StandInServer.TAG_INTERSTITIAL));
        assertNull(shadowOf(host).getNextStartedActivity());

        overlay.showAd();
        // The start is only recorded, so the Intent is taken from the host's shadow and the
        // activity is built from it below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ControllerType.INTERSTITIAL.getValue(), intent.getIntExtra("CONTROLLER_TYPE", -1));
        HostApp app = (HostApp) host.getApplication();
        // The container is already in the holder once showAd returns, before AdActivity exists.
        WebContainer ad = (WebContainer) app.holder.getContainer();

        ActivityController<AdActivity> activity = Robolectric.buildActivity(AdActivity.class, intent).setup();
        waitFor(() -> events.contains("shown"));
        // Setting up AdActivity puts the container into its window, so the container's root view
        // is the activity's decor view.
        assertSame(activity.get().getWindow().getDecorView(), ad.getRootView());
        assertTrue(shadowOf(ad.getWebView()).getLastLoadDataWithBaseURL().data.contains("standin-ad"));

        // the user taps the creative's link
        ContentLoader page = ad.getWebView();
        String landing = server.url("/click/" + StandInServer.TAG_INTERSTITIAL);
        // true means the web view does not navigate itself; the SDK reports click and then left,
        // and opens the landing URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, landing));
        waitFor(() -> events.contains("left"));
        assertEquals(Arrays.asList("ready", "shown", "click", "left"), events);
        // The landing URL is opened by an Intent started from AdActivity, carrying it as its data.
        assertEquals(landing, shadowOf(activity.get()).getNextStartedActivity().getDataString());

        // Clicking the EmbeddedIconView finishes the activity and empties the holder.
        find(activity.get().getWindow().getDecorView(), EmbeddedIconView.class).performClick();
        waitFor(() -> activity.get().isFinishing() && app.holder.getContainer() == null);
        // as the system does with a finishing activity
        activity.pause().stop().destroy();
    }

    @Test
    public void videoSlotShowsTheVastAdInVideoMode() throws Exception {
        // Every media source reports 6000 ms of length and 200 ms to prepare, so playback can
        // reach its end and fire the complete pixel.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 200));
        AdOverlay overlay = load(StandInServer.TAG_VIDEO);
        waitFor(() -> events.contains("ready"));
        overlay.showAd();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ControllerType.VIDEO.getValue(), intent.getIntExtra("CONTROLLER_TYPE", -1));
        // A video slot hands a VideoInnerContainer through the holder.
        VideoInnerContainer video = (VideoInnerContainer) ((HostApp) host.getApplication()).holder.getContainer();

        ActivityController<AdActivity> activity = Robolectric.buildActivity(AdActivity.class, intent).setup();
        waitFor(() -> events.contains("shown"));
        assertSame(activity.get().getWindow().getDecorView(), video.getRootView());
        // the show transition's end makes the player's surface: the system reports it created
        waitFor(() -> fireSurfaceCreated(video));
        waitFor(() -> video.getMediaPlayerController().getState() == MediaPlayerController.PlayerState.PLAYING);
        waitFor(() -> !server.getRequests("/track/complete").isEmpty());
        // By the time complete has been sent, start was sent exactly once.
        assertEquals(1, server.getRequests("/track/start").size());
        // Back finishes the video activity and clears the holder.
        activity.get().onBackPressed();
        waitFor(() -> activity.get().isFinishing() && ((HostApp) host.getApplication()).holder.getContainer() == null);
        activity.pause().stop().destroy();
    }

    @Test
    public void showRequestedBeforeTheAdIsReadyLaunchesItOnceLoaded() throws Exception {
        AdOverlay overlay = load(StandInServer.TAG_INTERSTITIAL);
        // The early show is remembered: nothing starts before ready, and then AdActivity launches
        // without another call.
        overlay.showAd();
        assertNull(shadowOf(host).getNextStartedActivity());
        waitFor(() -> events.contains("ready"));
        assertEquals(AdActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedSlotReportsTheServerMessageAndShowsNothing() throws Exception {
        AdOverlay overlay = load(4242);
        waitFor(() -> !events.isEmpty());
        // The refusal arrives as the first event and carries the server's message for that slot.
        assertTrue(events.toString(), events.get(0).startsWith("error: ") && events.get(0).contains("No ad for master tag 4242"));
        overlay.showAd();
        // Running the looper gives any late launch its chance before the test asserts that nothing
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void receiverTakesOnlyBroadcastsForThisOverlay() {
        AdOverlay overlay = newOverlay(StandInServer.TAG_INTERSTITIAL);
        HostApp app = (HostApp) host.getApplication();
        // A container is placed directly in the holder so that the left broadcast has one to
        // clear.
        app.holder.setContainer(new WebContainer(host, null, null));
        // Broadcasts with no view id or with another id are ignored; only those tagged with this
        // overlay's sessionId reach it.
        host.sendBroadcast(InterstitialReceiver.createClickIntent());
        host.sendBroadcast(BroadcastCommandReceiver.withViewId("other", InterstitialReceiver.createStartIntent()));
        host.sendBroadcast(BroadcastCommandReceiver.withViewId(overlay.sessionId, InterstitialReceiver.createLeftIntent()));
        host.sendBroadcast(BroadcastCommandReceiver.withViewId(overlay.sessionId, InterstitialReceiver.createErrorIntent("gone")));
        shadowOf(Looper.getMainLooper()).idle();
        // Only left reaches the listener and clears the holder; the error sent after it adds no
        // event.
        assertEquals(Arrays.asList("left"), events);
        assertNull(app.holder.getContainer());

        overlay.destroy();
        // After destroy, even a matching broadcast produces no event.
        host.sendBroadcast(BroadcastCommandReceiver.withViewId(overlay.sessionId, InterstitialReceiver.createClickIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("left"), events);
    }
}
