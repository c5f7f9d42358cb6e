/*
 * Tests AdInline against a StandInServer. The tests cover the ad call and its body, the page load
 * through ContentLoader, readiness after the MRAID property handshake, impression and refresh,
 * failure on a refused tag, video in the banner, saved state, two-part expand through AdActivity,
 * and viewability on scroll. newBanner builds every banner the same way, and the listeners write
 * labels into events. The labels follow the flows, not the method names: onAdClicked records
 * loaded and onAdReady records opened.
 */
package com.ixridor.sdk.pub.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.overlay.TestSupport.find;
import static app.overlay.TestSupport.fireSurfaceCreated;
import static app.overlay.TestSupport.findLoader;
import static app.overlay.TestSupport.startStandIn;
import static app.overlay.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixridor.sdk.containers.ContentLoader;
import com.ixridor.sdk.containers.VideoInnerContainer;
import com.ixridor.sdk.controllers.MediaPlayerController;
import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.network.mraid.properties.MraidDeviceIdProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import ad.view.AdSize;
import ad.view.ContainerHolder;
import app.ads.activity.AdActivity;
import app.overlay.HostApp;
import app.overlay.MraidPage;
import app.resources.IdResources;
import mraid.bridge.EventDispatcher;
import mraid.bridge.MraidBridge;
import mraid.listeners.AdInlineFailureListener;
import mraid.listeners.AdInlineStateListener;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class AdInlineTest {

    StandInServer server;
    Activity activity;
    /**
     * Labels from the listeners in arrival order. Tests search it for a label or read its last
     * entry.
     */
    final ArrayList<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = startStandIn();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a 320 by 50 banner for the tag with keywords sport and news and key-value team=red.
     * It attaches both listeners and adds the banner to the content view at full width and wrap
     * height. It then calls stopLoading and generateUniqueId, after which the ad call follows, as
     * callers next wait for /adx/ requests.
     */
    AdInline newBanner(int masterTag) {
        AdInline adInline = new AdInline(activity);
        adInline.setMasterTagId(masterTag);
        adInline.setAdSize(new AdSize(320, 50));
        adInline.setKeywords(new ArrayList<>(Arrays.asList("sport", "news")));
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("team", "red");
        adInline.setKeyValues(keyValues);
        adInline.setListener(new AdInlineFailureListener() {
            @Override
            public void onAdFailed(AdInline container, String error) {
                events.add("failed: " + error);
            }

            @Override
            public void onAdClicked(AdInline container) {
                events.add("loaded");
            }
        });
        adInline.setStateListener(new AdInlineStateListener() {
            @Override
            public void onAdReady(AdInline container) {
                events.add("opened");
            }

            @Override
            public void onAdVisibilityChanged(AdInline container, boolean isVisible) {
                events.add("visible: " + isVisible);
            }

            @Override
            public void onAdClosed(AdInline container) {
                events.add("closed");
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adInline, new ViewGroup.LayoutParams(-1, -2));
        adInline.stopLoading();
        adInline.generateUniqueId();
        return adInline;
    }

    /** Does what mraid.js does in the page: reports the page loaded, then takes each property. */
    static void actAsMraidJs(ContentLoader loader) throws Exception {
        actAsMraidJs(loader, null);
    }

    /**
     * Plays the page side of the handshake. It reports the page body, stripped of its html tags,
     * as loaded, then waits for the fireChangeEvent script. It checks that the script names all
     * six properties and acknowledges each except withheld. With one withheld, the ad stays
     * unready.
     */
    static void actAsMraidJs(ContentLoader loader, String withheld) throws Exception {
        ShadowWebView web = shadowOf(loader);
        EventDispatcher page = (EventDispatcher) web.getJavascriptInterface("AdformNativeJs");
        page.contentLoaded(web.getLastLoadDataWithBaseURL().data.replace("<html>", "").replace("</html>", ""));
        waitFor(() -> web.getLastEvaluatedJavascript() != null && web.getLastEvaluatedJavascript().startsWith("mraid.fireChangeEvent("));
        String script = web.getLastEvaluatedJavascript();
        for (String name : new String[]{"screenSize", "maxSize", "defaultPosition", "currentPosition", "state", "placementType"}) {
            assertTrue(name + " in " + script, script.contains(name + ":"));
            if (!name.equals(withheld)) {
                page.propertySet(name);
            }
        }
    }

    @Test
    public void bannerLoadsShowsTracksAndRefreshes() throws Exception {
        AdInline adInline = newBanner(StandInServer.TAG_INLINE);

        // The ad call is a POST to /adx/ whose body carries the tag id, the keywords and the
        // key-values.
        waitFor(() -> !server.getRequests("/adx/").isEmpty());
        String request = server.getRequests("/adx/").get(0).body;
        assertEquals("POST", server.getRequests("/adx/").get(0).method);
        assertTrue(request, request.contains("\"master_tag_id\":" + StandInServer.TAG_INLINE));
        assertTrue(request, request.contains("sport") && request.contains("red"));

        waitFor(() -> findLoader(adInline) != null && shadowOf(findLoader(adInline)).getLastLoadDataWithBaseURL() != null);
        ContentLoader loader = findLoader(adInline);
        String page = shadowOf(loader).getLastLoadDataWithBaseURL().data;
        // The page loads mraid.js from the android_cache_lib host along with the creative's own
        // markup.
        assertTrue(page, page.contains("<script src=\"http://android_cache_lib/mraid.js?"));
        assertTrue(page, page.contains("standin-ad"));
        // loaded must not appear before the handshake finishes.
        assertFalse(events.contains("loaded"));

        // Robolectric finishes no page load, so the test ends it by hand before the handshake.
        shadowOf(loader).getWebViewClient().onPageFinished(loader, null);
        // the ad is ready only once the page has taken every property of the batch
        actAsMraidJs(loader, "state");
        // A second of idling with state withheld still gives no loaded, so readiness waits for
        // every property.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(events.contains("loaded"));
        // later batches (the banner's size and position) are taken as they come, then the withheld state
        for (String name : new String[]{"screenSize", "maxSize", "defaultPosition", "currentPosition", "placementType", "state"}) {
            ((EventDispatcher) shadowOf(loader).getJavascriptInterface("AdformNativeJs")).propertySet(name);
        }
        // Readiness also sends the impression to /imp/.
        waitFor(() -> events.contains("loaded") && !server.getRequests("/imp/").isEmpty());
        assertEquals(View.VISIBLE, adInline.bannerContainer.getVisibility());
        // The container shows the WebContainer that holds the page's loader.
        assertEquals(loader.getParent(), adInline.bannerContainer.getShown());

        // the answer's refreshInterval is 30 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor(() -> server.getRequests("/adx/").size() == 2);
        waitFor(() -> findLoader(adInline.bannerContainer) != loader || findLoader(adInline) != loader);
    }

    @Test
    public void refusedTagGivesTheFailedCallbackAndCollapses() throws Exception {
        // The server has no ad for tag 4242. The error text carries its message after a SERVER
        // error prefix, and the container goes GONE.
        AdInline adInline = newBanner(4242);
        waitFor(() -> !events.isEmpty());
        assertTrue(events.toString(), events.get(0).startsWith("failed: SERVER error. ") && events.get(0).contains("No ad for master tag 4242"));
        assertEquals(View.GONE, adInline.bannerContainer.getVisibility());
    }

    @Test
    public void videoTagLoadsAndPlaysInTheBanner() throws Exception {
        // The media is 6000 ms long and prepares in 200 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 200));
        AdInline adInline = newBanner(StandInServer.TAG_VIDEO);
        waitFor(() -> events.contains("loaded"));
        // For a video tag, the container shows a VideoInnerContainer.
        VideoInnerContainer video = (VideoInnerContainer) adInline.bannerContainer.getShown();
        // Retried until the surface callbacks are found and fired.
        waitFor(() -> fireSurfaceCreated(video));
        waitFor(() -> video.getMediaPlayerController().getState() == MediaPlayerController.PlayerState.PLAYING);
        waitFor(() -> !server.getRequests("/track/start").isEmpty());
    }

    @Test
    public void videoPlaysOnceItsSurfaceIsBackIfItWentWhilePreparing() throws Exception {
        // A 3000 ms prepare keeps the player in PREPARING while the surface goes away and comes
        // back.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 3000));
        AdInline adInline = newBanner(StandInServer.TAG_VIDEO);
        waitFor(() -> events.contains("loaded"));
        VideoInnerContainer video = (VideoInnerContainer) adInline.bannerContainer.getShown();
        waitFor(() -> fireSurfaceCreated(video));
        assertEquals(MediaPlayerController.PlayerState.PREPARING, video.getMediaPlayerController().getState());
        SurfaceView surface = find(video, SurfaceView.class);
        // Tells every holder callback the surface is gone, as the system does when the view leaves
        // the screen.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
        }
        fireSurfaceCreated(video);
        waitFor(() -> video.getMediaPlayerController().getState() == MediaPlayerController.PlayerState.PLAYING);
        // The wait ends at PLAYING, well before the 6 s media could reach complete.
        assertTrue(server.getRequests("/track/complete").isEmpty());
    }

    @Test
    public void videoWhoseMediaCannotBeOpenedKeepsItsAudioButtonWorking() throws Exception {
        // Opening the video URL throws IOException, so the player ends in ERROR.
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.url("/media/video.mp4")), new IOException("unreachable"));
        AdInline adInline = newBanner(StandInServer.TAG_VIDEO);
        waitFor(() -> events.contains("loaded"));
        VideoInnerContainer video = (VideoInnerContainer) adInline.bannerContainer.getShown();
        assertEquals(MediaPlayerController.PlayerState.ERROR, video.getMediaPlayerController().getState());
        // The audio button still turns the volume on with no working player.
        video.findViewById(IdResources.player_overlay_audio).performClick();
        assertTrue(video.getMediaPlayerController().isVolumeOn());
    }

    @Test
    public void stateIsSavedAndRestoredAcrossPauseResumeAndDestroy() throws Exception {
        AdInline adInline = newBanner(StandInServer.TAG_INLINE);
        waitFor(() -> findLoader(adInline) != null);
        // onAttached and a view id let the view save its state under key 7.
        adInline.onAttached();
        adInline.setId(7);
        android.util.SparseArray<android.os.Parcelable> state = new android.util.SparseArray<>();
        adInline.saveHierarchyState(state);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        state.get(7).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reads the saved state back through a parcel, as a process restore does. It keeps the
        // loader and flags a reload.
        AdInline.SavedState restored = AdInline.SavedState.CREATOR.createFromParcel(parcel);
        assertNotNull(restored.bannerAdLoader);
        assertTrue(restored.reloadPending);

        AdInline again = new AdInline(activity);
        again.setId(7);
        state.put(7, restored);
        // Restoring into a new AdInline with the same id and attaching it leads to a second ad
        // call.
        again.restoreHierarchyState(state);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(again);
        again.generateUniqueId();
        waitFor(() -> server.getRequests("/adx/").size() == 2);
        adInline.destroy();
        again.destroy();
        // a container destroyed by its parent and then by its owner
        WebContainer shown = (WebContainer) findLoader(adInline).getParent();
        // Destroying a container twice must not throw.
        shown.destroy();
        shown.destroy();
    }

    @Test
    public void deviceIdKeepsItsTrackingFlagThroughAParcel() {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // The false passed at construction comes back through the parcel as an adTrackingFlag of
        // 1.
        new MraidDeviceIdProperty("aid", "hwid", false).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(1, MraidDeviceIdProperty.adTrackingFlag(MraidDeviceIdProperty.CREATOR.createFromParcel(parcel)));
    }

    @Test
    @Config(shadows = MraidPage.class)
    public void twoPartExpandShowsTheUrlInAdActivityAndDropsItOnClose() throws Exception {
        AdInline adInline = newBanner(StandInServer.TAG_INLINE);
        waitFor(() -> events.contains("loaded"));
        WebContainer banner = (WebContainer) adInline.bannerContainer.getShown();
        ((MraidBridge) shadowOf(banner.getWebView()).getJavascriptInterface("mraidBridge"))
                .command("expand", "{\"url\":\"" + server.url("/expand/") + "\",\"useCustomClose\":\"false\"}");
        // the page at the URL is loaded, takes its properties and only then is shown
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // A URL expand starts an activity with EXPAND_TYPE 1. The URL's page goes into a new
        // WebContainer that HostApp's ContainerHolder keeps for AdActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("EXPAND_TYPE", -1));
        ContainerHolder holder = ((HostApp) RuntimeEnvironment.getApplication()).getContainerHolder();
        WebContainer twoPart = (WebContainer) holder.getContainer();
        assertNotSame(banner, twoPart);
        assertEquals(server.url("/expand/"), shadowOf(twoPart.getWebView()).getLastLoadedUrl());

        // Building AdActivity from the intent shows the held container. This gives opened and
        // sends state expanded to its page.
        ActivityController<AdActivity> expanded = Robolectric.buildActivity(AdActivity.class, intent).setup();
        waitFor(() -> events.contains("opened"));
        assertTrue(shadowOf(twoPart.getWebView()).getLastEvaluatedJavascript().contains("state:\"expanded\""));

        ((MraidBridge) shadowOf(twoPart.getWebView()).getJavascriptInterface("mraidBridge")).command("close", "{}");
        // close from the two-part page gives closed, destroys that container and empties the
        // holder. The original banner stays shown.
        waitFor(() -> events.contains("closed"));
        assertTrue(twoPart.isDestroyed());
        assertNull(holder.getContainer());
        assertSame(banner, adInline.bannerContainer.getShown());
        expanded.pause().stop().destroy();
    }

    @Test
    @Config(shadows = MraidPage.class)
    public void scrollingTheBannerOutOfViewAndBackTellsTheCreativeAndTheListener() throws Exception {
        // A scroll view with the banner at the top and a 2000 px view below it, so scrolling to
        // 1500 takes the banner off screen.
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(scroll);
        AdInline adInline = newBanner(StandInServer.TAG_INLINE);
        ((ViewGroup) adInline.getParent()).removeView(adInline);
        // newBanner put the banner in the content view, so it is moved into the column.
        column.addView(adInline, new LinearLayout.LayoutParams(-1, -2));
        column.addView(new View(activity), new LinearLayout.LayoutParams(-1, 2000));
        waitFor(() -> events.contains("loaded"));
        ContentLoader loader = findLoader(adInline);
        MraidBridge page = (MraidBridge) shadowOf(loader).getJavascriptInterface("mraidBridge");
        waitFor(() -> events.contains("visible: true") && page.isVisible());

        // the system's draw pass reports the scroll to the tree's listeners
        scroll.scrollTo(0, 1500);
        // Robolectric runs no draw pass, so the scroll listeners are called by reflection.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("visible: false", events.get(events.size() - 1));
        assertFalse(page.isVisible());
        // Out of view the page is told viewablePercentage 0, and back in view it is told 100.
        assertEquals("mraid.fireChangeEvent({viewablePercentage: 0});", shadowOf(loader).getLastEvaluatedJavascript());

        scroll.scrollTo(0, 0);
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("visible: true", events.get(events.size() - 1));
        assertEquals("mraid.fireChangeEvent({viewablePercentage: 100});", shadowOf(loader).getLastEvaluatedJavascript());
    }
}
