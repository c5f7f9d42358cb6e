/*
 * Puts a 320x50 AdInline into a Robolectric activity, completes the page load by hand and waits
 * until the bridge reports the banner viewable; only then does each test run. Each test sends
 * commands through command, which also advances the main looper. It then checks the started
 * intents, where the shown WebContainer sits in the view tree, and lastScript, the last script the
 * loader sent to the page. Both listeners append words to events, so tests can check which
 * callbacks ran and in what order.
 */
package com.ixridor.sdk.pub.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.overlay.TestSupport.find;
import static app.overlay.TestSupport.findLoader;
import static app.overlay.TestSupport.startStandIn;
import static app.overlay.TestSupport.waitFor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.ixridor.sdk.containers.ContentLoader;
import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.network.entities.AdContent;
import com.ixridor.sdk.network.entities.AdResponse;
import com.ixridor.sdk.network.entities.AdTagData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import ad.view.AdSize;
import app.ads.activity.AdActivity;
import app.overlay.HostApp;
import app.ui.badge.EmbeddedIconView;
import mraid.bridge.MraidBridge;
import mraid.commands.ResizeCommand;
import mraid.listeners.AdInlineStateListener;
import mraid.listeners.AdInlineVisibilityListener;
import server.StandInServer;

/**
 * The creative's MRAID commands on a shown banner, sent through the bridge object as mraid.js
 * sends them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class MraidCommandsTest {

    Activity activity;
    AdInline adInline;
    ContentLoader loader;
    MraidBridge bridge;
    /**
     * Filled by both listeners in showBanner; the open test expects exactly [clicked, left], so
     * any other callback that logs here would change that string.
     */
    final ArrayList<String> events = new ArrayList<>();

    @Before
    public void showBanner() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adInline = new AdInline(activity);
        adInline.setAdSize(new AdSize(320, 50));
        // The visibility listener is installed as the click listener, so the open command's click
        // and leave show up as onAdShown and onAdHidden.
        adInline.setAdClickListener(new AdInlineVisibilityListener() {
            @Override
            public void onAdShown(AdInline container) {
                events.add("clicked");
            }

            @Override
            public void onAdHidden(AdInline container) {
                events.add("left");
            }
        });
        // The expand test waits for opened to know the expanded view is ready, and for closed to
        // know the collapse is done.
        adInline.setStateListener(new AdInlineStateListener() {
            @Override
            public void onAdReady(AdInline container) {
                events.add("opened");
            }

            @Override
            public void onAdVisibilityChanged(AdInline container, boolean isVisible) {
            }

            @Override
            public void onAdClosed(AdInline container) {
                events.add("closed");
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adInline, new ViewGroup.LayoutParams(-1, -2));
        adInline.generateUniqueId();
        // the loader's answer, as it reaches the banner
        adInline.onAdResult(new AdResponse(null, new AdContent(null, 0, new AdTagData(null, "<div>creative</div>"), null, null, null)));
        // The loader only exists after the result has been handled, so the test polls until it can
        // be found inside the banner.
        waitFor(() -> findLoader(adInline) != null);
        loader = findLoader(adInline);
        // Robolectric's WebView never loads pages, so the loader's own client is told the page
        // finished; together with actAsMraidJs this lets the MRAID start-up proceed.
        shadowOf(loader).getWebViewClient().onPageFinished(loader, null);
        AdInlineTest.actAsMraidJs(loader);
        waitFor(() -> adInline.bannerContainer.getShown() != null);
        // The object the loader registered for scripts under the name mraidBridge, so calling it
        // reaches the same code a call from the page would.
        bridge = (MraidBridge) shadowOf(loader).getJavascriptInterface("mraidBridge");
        // the banner on screen is viewable
        waitFor(() -> bridge.isVisible());
    }

    /**
     * Runs the main looper for 500 ms of virtual time after the command, so that work the command
     * posts (intents, view moves, scripts back to the page) is done before the caller asserts.
     */
    void command(String name, String params) {
        bridge.command(name, params);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Robolectric records each evaluated script; the last one is the most recent state change or
     * error event sent to the page.
     */
    String lastScript() {
        return shadowOf(loader).getLastEvaluatedJavascript();
    }

    @Test
    public void expandOpensAdActivityWithTheSameContainerAndClosingRestoresTheBanner() throws Exception {
        // Kept to prove that expand and close move this very container rather than a new one.
        WebContainer container = (WebContainer) adInline.bannerContainer.getShown();
        command("expand", "{\"useCustomClose\":\"true\"}");
        // Expand starts AdActivity with EXPAND_TYPE 0 and parks the live container in the
        // application's container holder, where the new activity picks it up.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("EXPAND_TYPE", -1));
        assertSame(container, ((HostApp) RuntimeEnvironment.getApplication()).getContainerHolder().getContainer());

        // Robolectric records the intent but starts nothing, so the test builds and sets up
        // AdActivity with that intent itself.
        ActivityController<AdActivity> activityController = Robolectric.buildActivity(AdActivity.class, intent).setup();
        AdActivity expanded = activityController.get();
        // the expanded container asks the page again whether it is loaded
        waitFor(() -> lastScript().startsWith("AdformNativeJs.contentLoaded("));
        // The page answers again in the expanded window; only after this does onAdReady log opened
        // and the page receive the expanded state.
        AdInlineTest.actAsMraidJs(loader);
        waitFor(() -> events.contains("opened"));
        assertTrue(lastScript(), lastScript().contains("state:\"expanded\""));
        // The container's root is now the expanded window's decor view, so it has left the banner.
        assertSame(expanded.getWindow().getDecorView().getRootView(), container.getRootView());
        // the creative's custom close leaves the close button without its image
        assertNull(((BitmapDrawable) find(expanded.getWindow().getDecorView(), EmbeddedIconView.class).getDrawable()).getBitmap());
        command("orientationProperties", "{\"allowOrientationChange\":\"false\",\"forceOrientation\":\"landscape\"}");
        // forceOrientation landscape with allowOrientationChange false is expected to lock the
        // activity to SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, expanded.getRequestedOrientation());
        // an expanded ad has nothing to resize: the command is ignored
        command("resize", "{\"width\":\"300\",\"height\":\"250\",\"offsetX\":\"0\",\"offsetY\":\"0\",\"customClosePosition\":\"top-right\",\"allowOffscreen\":\"false\"}");
        assertSame(expanded.getWindow().getDecorView().getRootView(), container.getRootView());

        // Closing from expanded returns the same container to the banner, empties the holder and
        // sends the default state to the page.
        command("close", "{}");
        waitFor(() -> events.contains("closed"));
        assertSame(container, adInline.bannerContainer.getShown());
        assertNull(((HostApp) RuntimeEnvironment.getApplication()).getContainerHolder().getContainer());
        assertTrue(lastScript(), lastScript().contains("state:\"default\""));
        // Tears the expanded activity down so it does not outlive the test.
        activityController.pause().stop().destroy();
    }

    /** The media store's scanner, as MediaScannerConnection calls it. */
    public static class MediaStoreScanner extends ContentProvider {
        /**
         * Static so the test can read it through the class without holding the provider instance;
         * it is never cleared.
         */
        static final ArrayList<String> scanned = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned.add(method + " " + arg);
            return new Bundle();
        }

        /**
         * onCreate returns true so the provider counts as loaded; the data methods return null or
         * 0 because the scan uses only call.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Test
    public void storePictureSavesTheServersPictureOnceTheUserAcceptsAndScansIt() throws Exception {
        // Serves the picture the command downloads; stopped in finally even when an assertion
        // fails.
        StandInServer server = startStandIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreScanner.class, MediaStore.AUTHORITY);
        try {
            command("storePicture", "{\"uri\":\"" + server.url("/pictures/standin.png") + "\"}");
            // storePicture asks the user first; pressing the dialog's positive button is the
            // acceptance that lets the download go ahead.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Expected under Pictures in external storage, named after the last segment of the
            // picture URL.
            File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/standin.png");
            // The save is not finished when the click returns, so the test polls until the scanner
            // has been called for the file.
            waitFor(() -> MediaStoreScanner.scanned.contains("scan_file " + picture.getCanonicalPath()));
            assertEquals("GET", server.getRequests("/pictures/").get(0).method);
            assertTrue(picture.length() > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void resizeMovesTheAdOverTheAppAndCloseCollapsesIt() throws Exception {
        WebContainer container = (WebContainer) adInline.bannerContainer.getShown();
        // A width of 5000 with allowOffscreen false is refused with an error event that names
        // resize.
        command("resize", "{\"width\":\"5000\",\"height\":\"250\",\"offsetX\":\"0\",\"offsetY\":\"0\",\"customClosePosition\":\"top-right\",\"allowOffscreen\":\"false\"}");
        assertTrue(lastScript(), lastScript().startsWith("mraid.fireErrorEvent(\"resizeProperties specified ad size is bigger than screen size\", \"resize\")"));

        // A 300x250 resize that fits tags the container resized_container and reparents it to the
        // banner's root view, so it is drawn over the app rather than inside the 320x50 slot.
        command("resize", "{\"width\":\"300\",\"height\":\"250\",\"offsetX\":\"0\",\"offsetY\":\"0\",\"customClosePosition\":\"top-right\",\"allowOffscreen\":\"false\"}");
        assertEquals("resized_container", container.getTag());
        assertSame(adInline.getRootView(), container.getParent());
        assertTrue(lastScript(), lastScript().contains("state:\"resized\""));

        command("close", "{}");
        // The extra second lets the collapse finish before the cleared tag and the container's
        // return to the banner are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(container.getTag());
        assertSame(container, adInline.bannerContainer.getShown());
        // a page whose loader has no MRAID listener: the resize is dropped
        new ResizeCommand(new HashMap<String, String>(), new ContentLoader(activity)).execute();
    }

    @Test
    public void aPropertySentWithoutAWebViewIsDropped() {
        // Never attached to a web view; the test passes only if sendProperty returns without
        // throwing.
        MraidBridge detached = new MraidBridge(activity);
        detached.sendProperty(detached.viewablePercentageProperty(50));
    }

    @Test
    public void openStartsTheBrowserWithClickAndLeftCallbacks() {
        // Expected to start an ACTION_VIEW intent for the URL and to call onAdShown, then
        // onAdHidden, on the click listener.
        command("open", "{\"url\":\"https://127.0.0.1/landing\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://127.0.0.1/landing", intent.getDataString());
        assertEquals("[clicked, left]", events.toString());

        command("open", "{}");
        assertTrue(lastScript(), lastScript().startsWith("mraid.fireErrorEvent(\"Url can not be null.\", \"open\")"));
    }

    @Test
    public void deviceFeatures() {
        // Gives the package manager an activity for inserting calendar events, so an app is found
        // for the event intent the command builds.
        Intent insert = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
        ResolveInfo calendarApp = new ResolveInfo();
        calendarApp.activityInfo = new ActivityInfo();
        calendarApp.activityInfo.packageName = "calendar";
        calendarApp.activityInfo.name = "Calendar";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(insert, calendarApp);

        // Monthly with interval 2 becomes FREQ=MONTHLY;INTERVAL=2, and of daysInMonth 1, 40 and
        // -1, only 1 and -1 are expected in BYMONTHDAY.
        command("createCalendarEvent", "{\"description\":\"Match\",\"start\":\"2030-05-01T10:00+02:00\",\"end\":\"2030-05-01T12:00+02:00\","
                + "\"frequency\":\"monthly\",\"interval\":\"2\",\"daysInMonth\":\"1,40,-1\"}");
        Intent calendar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Match", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // 10:00+02:00 is 08:00 UTC; 1970 to 2030 is 21,915 days, plus 120 for January to April
        // makes 22,035 days; 22,035 × 86,400 s = 1,903,824,000 s, plus 28,800 s gives
        // 1,903,852,800,000 ms.
        assertEquals(1903852800000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        String rule = calendar.getStringExtra(CalendarContract.Events.RRULE);
        assertTrue(rule, rule.startsWith("FREQ=MONTHLY;INTERVAL=2;BYMONTHDAY="));
        assertTrue(rule, rule.contains("1") && rule.contains("-1") && !rule.contains("40"));

        command("createCalendarEvent", "{\"description\":\"no start\"}");
        assertTrue(lastScript(), lastScript().startsWith("mraid.fireErrorEvent(\"Parameter 'start' is mandatory to be provided!\""));

        command("playVideo", "{\"uri\":\"https://127.0.0.1/media/video.mp4\"}");
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("video/mp4", video.getType());

        // The screenshot event carries a file: URI of a .jpg.
        command("getScreenshot", "{}");
        assertTrue(lastScript(), lastScript().startsWith("mraid.fireScreenshotEvent(\"file:") && lastScript().contains(".jpg"));

        // A tel: URL passed to open reaches the started intent unchanged.
        command("open", "{\"url\":\"tel:123\"}");
        assertEquals("tel:123", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void screenshotBeforeTheWindowIsLaidOutIsReportedAsAnError() throws Exception {
        // Laying the decor view out at 0 by 0 leaves nothing to capture, so the command is
        // expected to report the save error instead of a screenshot event.
        activity.getWindow().getDecorView().layout(0, 0, 0, 0);
        command("getScreenshot", "{}");
        assertTrue(lastScript(), lastScript().startsWith("mraid.fireErrorEvent(\"Could not save image to device memory.\""));
    }
}
