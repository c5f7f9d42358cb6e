/*
 * Static helpers for an ad view layer: dp/pixel conversion through BaseCoreContainer.density,
 * banner and usable-screen sizing that subtracts a navigation bar height read from system
 * dimension resources, intent and visibility checks, HTML wrapping of ad markup, JPEG snapshots
 * under the app's files directory, and container keys built from a rolling id counter.
 * waitForVisibility pairs with VisibilityListener: it inserts a probe view whose first layout pass
 * reports visibility through VisibilityCallback. The only state kept is idCounter.
 */
package ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.network.util.AdLog;
import app.network.util.MarkupDetector;
import com.ixridor.sdk.containers.BaseCoreContainer;
import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.network.entities.Dimen;
import com.ixridor.sdk.network.entities.AdContent;
import com.ixridor.sdk.network.entities.AdResponse;
import com.ixridor.sdk.network.entities.AdTagData;
import com.ixridor.sdk.network.mraid.properties.RandomProperty;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class AdUtils {

    /**
     * Next value handed out by generateUniqueId; starting at 1 and rolling back to 1 keeps every
     * id in 1 to 0x00FFFFFF, never 0.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: a phone at density 2.0 gives
     * 320*2+0.5 = 640.5, so 640 by 100, and a tablet at 1.5 gives 1092 by 135.
     */
    public static Dimen getAdSize(Context ctx) {
        float density = ctx.getResources().getDisplayMetrics().density;
        int width = (int) (getBannerWidthDp(ctx) * density + 0.5f);
        int height = (int) (getBannerHeightDp(ctx) * density + 0.5f);
        return new Dimen(width, height);
    }

    /**
     * With getBannerWidthDp this yields 728x90 dp on tablets, as judged by
     * MarkupDetector.isTablet, and 320x50 dp otherwise.
     */
    public static float getBannerHeightDp(Context ctx) {
        return MarkupDetector.isTablet(ctx) ? 90.0f : 50.0f;
    }

    /**
     * Rounds down: at density 2, 301 px gives 150 dp.
     */
    public static int pxToDp(int px) {
        return (int) Math.floor(px / BaseCoreContainer.density);
    }

    /**
     * getIdentifier returns 0 when the platform has no status_bar_height dimension, so a missing
     * resource and a null context both give 0.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static float getBannerWidthDp(Context ctx) {
        return MarkupDetector.isTablet(ctx) ? 728.0f : 320.0f;
    }

    /**
     * Infers an on-screen bar from the gap between the physical display size and the size
     * available to the app, e.g. real height 1920 against 1794 gives true; before KitKat the
     * answer is always false.
     */
    public static boolean hasNavigationBar(Context ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return false;
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        int realHeight = realMetrics.heightPixels,
              realWidth = realMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels,
              displayWidth = displayMetrics.widthPixels;

        return (realWidth > displayWidth) || (realHeight > displayHeight);
    }

    /**
     * Short-circuits so the package manager is queried only above API 14; then true only if some
     * activity handles inserting an item of the calendar event MIME type.
     */
    public static boolean hasCalendarApp(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH && AdUtils.canResolveIntent(ctx, intent);
    }

    /**
     * The application context must implement ContainerHolder.ContainerProvider, and the answer is
     * ContainerHolder.isVisible, true whenever a container is set; a null context, another
     * application class or a null holder gives false.
     */
    public static boolean isAdContainerVisible(Context context) {
        if (context == null) {
            return false;
        }
        if (!(context.getApplicationContext() instanceof ContainerHolder.ContainerProvider)) return false;
        ContainerHolder.ContainerProvider containerProvider = (ContainerHolder.ContainerProvider) context.getApplicationContext();
        if (containerProvider != null && containerProvider.getContainerHolder() != null) {
            return containerProvider.getContainerHolder().isVisible();
        }
        return false;
    }

    /**
     * Returns a new Dimen, so the screen size read from MarkupDetector is left unmodified. Null
     * context gives null. From API 17, the navigation bar is subtracted from the height in portrait and on
     * tablets, and from the width on landscape phones.
     */
    public static Dimen getUsableScreenSize(final Context ctx) {
        if (ctx == null) {
            return null;
        }
        Dimen size = new Dimen();
        Dimen screenSize = MarkupDetector.getScreenSize(ctx);
        size.height = screenSize.height;
        size.width = screenSize.width;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                size.height -= AdUtils.getNavigationBarHeight(ctx);
            else if (MarkupDetector.isTablet(ctx))
                size.height -= AdUtils.getNavigationBarHeight(ctx);
            else
                size.width -= AdUtils.getNavigationBarHeight(ctx);
        }

        return size;
    }

    /**
     * Only the markup string is filled in; the other AdTagData, AdContent and AdResponse fields
     * are null or 0.
     */
    public static AdResponse createTrackingAd(int bannerId) {
        // The %d puts bannerId into the script's query string, e.g. 42 gives bn=42.
        String code = String.format("<script type=\"text/javascript\" src=\"http://track.adform.net/adfscript/?bn=%d;msrc=2\"></script>", bannerId);
        AdTagData tagData = new AdTagData(null, code);
        AdContent content = new AdContent(null, 0, tagData, null, null, null);
        return new AdResponse(null, content);

    }

    /**
     * Pixel thickness of the navigation bar, or 0 when it takes no room: null context, no bar per
     * hasNavigationBar, an Activity window with immersive, immersive-sticky or
     * layout-hide-navigation flags, or a permanent menu key.
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) return 0;
        if (!hasNavigationBar(context)) return 0;

        if (context instanceof Activity) {
            int options = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
            if ((options & View.SYSTEM_UI_FLAG_IMMERSIVE) == View.SYSTEM_UI_FLAG_IMMERSIVE) {
                return 0;
            }
            if ((options & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) {
                return 0;
            }
            if ((options & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) {
                return 0;
            }
        }

        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        if (hasMenuKey) return 0;
        int resourceId;
        Resources resources = context.getResources();
        int orientation = context.getResources().getConfiguration().orientation;
        // Portrait reads navigation_bar_height; in landscape tablets read
        // navigation_bar_height_landscape and phones navigation_bar_width, matching
        // getUsableScreenSize, which subtracts from the height on tablets and from the width on
        // landscape phones.
        if (MarkupDetector.isTablet(context)) {
            resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        } else {
            resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
        }
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Rounds down; with a fractional density such as 1.5, 25 dp gives 37.5 and then 37 px.
     */
    public static int dpToPx(int dp) {
        return (int) Math.floor(dp * BaseCoreContainer.density);
    }

    /**
     * True when at least one activity matches; flags 0 applies no extra filter such as
     * MATCH_DEFAULT_ONLY.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        return packageManager.queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * Named from the view's hashCode, so repeated snapshots of one view overwrite the same file.
     */
    private static File getSnapshotFile(Context context, View view) {
        return new File(getAssetsDir(context, "adform_assets") + "/" + view.hashCode() + ".jpg");
    }

    /**
     * Creates files-dir/group and any missing parents; the absolute path is returned either way.
     */
    private static String getAssetsDir(Context context, String group) {
        File assetsDir;
        File filesDir = context.getFilesDir();

        assetsDir = new File(filesDir.getPath() + File.separator + group + File.separator);

        assetsDir.mkdirs();

        return assetsDir.getAbsolutePath();
    }

    /**
     * Wraps a fragment in a full document whose head loads mraid.js; forProductImage makes the
     * html element full width and centers the body, otherwise the body gets zero margin and
     * padding.
     */
    public static String buildHtml(String html, boolean forProductImage) {
        String htmlWidthStyle = forProductImage ? " style='width:100%;'" : "";
        String bodyWidthStyle = forProductImage ? " style=\"margin: 0 auto; position:relative; display: block; text-align: center;\"" : " style=\"margin:0; padding:0;\"";
        // The script URL carries a query string built by RandomProperty.create() on each call.
        String mraidScript = "<script src=\"http://android_cache_lib/mraid.js?" + RandomProperty.create().toQueryString() + "\"></script>";
        return "<html" + htmlWidthStyle + "><head>" + mraidScript + "</head><body " + bodyWidthStyle + ">" + html + "</body></html>";
    }

    /**
     * Invoked by VisibilityListener after the probe view from waitForVisibility has been laid out.
     */
    public interface VisibilityCallback {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * Works only for an Activity: a blank view is appended to the android.R.id.content layout, and
     * its global layout listener reports on the next pass, then removes the probe. With a null or
     * non-Activity context, or no content layout, the callback is never invoked.
     */
    public static void waitForVisibility(Context context, VisibilityCallback callback) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        View topView = new View(context);
        ViewGroup topLayout = window.getDecorView().findViewById(android.R.id.content);
        if (null != topLayout) {
            topLayout.addView(topView);
            topView.getViewTreeObserver().addOnGlobalLayoutListener(new VisibilityListener(topView, callback, topLayout));
        }
    }

    /**
     * Walks children from last to first so removeViewAt does not shift indices still to visit;
     * each BaseContainerView is detached before destroy, and other children stay.
     */
    public static void destroyAdViews(ViewGroup container) {
        if (container == null) {
            return;
        }
        final int count = container.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof BaseContainerView) {
                final BaseContainerView adContainer = (BaseContainerView) container.getChildAt(i);
                container.removeViewAt(i);
                adContainer.destroy();
            }
        }
    }

    /**
     * Any exception is logged and becomes null, so callers must handle null.
     */
    public static Point getViewLocation(View v) {
        try {
            final int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            return new Point(pos[0], pos[1]);
        } catch (Exception e) {
            AdLog.logError(e.getMessage());
            return null;
        }
    }

    /**
     * Captures the whole root view, not only the given view, as JPEG at quality 90; returns the
     * file path, or null for null arguments, no drawing cache or any write failure.
     */
    public static String saveViewSnapshot(Context context, View view) {
        if (context == null || view == null) {
            return null;
        }
        View rootView = view.getRootView();
        rootView.setDrawingCacheEnabled(true);
        // Copies the cache bitmap before the cache is disabled on the next line, since disabling
        // it can release the cached bitmap. A view not laid out or too large has no cache.
        Bitmap cache = rootView.getDrawingCache();
        Bitmap snapshot = cache != null ? Bitmap.createBitmap(cache) : null;
        rootView.setDrawingCacheEnabled(false);
        if (snapshot == null) {
            return null;
        }
        try {
            File image = getSnapshotFile(context, view);
            FileOutputStream fos = new FileOutputStream(image);
            try {
                snapshot.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                // Runs even when compress or flush throws; that exception then lands in the catch
                // blocks below and null is returned.
                fos.close();
            }
            return image.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Key form id:masterTagId:contextName:identityHash, where contextName is the context's
     * toString before the first '@'; e.g. id 7, tag 12 and "MainActivity@1a2b" give
     * "7:12:MainActivity:" plus the identity hash. An id of -1 draws a new number each call, so
     * that key changes between calls.
     */
    public static String containerKey(BaseCoreContainer container) {
        if (container == null) {
            return null;
        }

        int id = container.getId();
        return (id == -1 ? generateUniqueId() : id) + ":" + container.getMasterTagId() + ":" + container.getContext().toString().split("@")[0] + ":" + System.identityHashCode(container);
    }

    /**
     * Lock-free: reads the counter, computes the next value and retries if another thread changed
     * it meanwhile, so concurrent callers get distinct values until wrap-around; when it holds
     * 0x00FFFFFF that value is returned and 1 is stored.
     */
    public static int generateUniqueId() {
        for (;;) {
            final int result = idCounter.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (idCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Copies raw layout values, which may be MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than
     * pixels; null params give 0 by 0.
     */
    public static Dimen getLayoutSize(ViewGroup.LayoutParams lp) {
        Dimen dimen = new Dimen(0, 0);
        if (lp == null) {
            return dimen;
        }
        dimen.setSize(lp.width, lp.height);
        return dimen;
    }

    /**
     * Acts only on API 19 and 20; the layer type goes to the view if it is a WebContainer, else to
     * direct WebContainer children of a ViewGroup, one level deep.
     */
    public static void applyWebLayer(View view, int layerType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (view instanceof WebContainer) {
                ((WebContainer) view).setWebLayer(layerType);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    if (((ViewGroup) view).getChildAt(i) instanceof WebContainer) {
                        ((WebContainer) ((ViewGroup) view).getChildAt(i)).setWebLayer(layerType);
                    }
                }
            }
        }
    }

    /**
     * Null on either side gives false. The expected text loses its html tags; in the real text a
     * quote followed by \&quot; becomes \" and remaining &quot; are removed. The answer then
     * depends only on equal lengths.
     */
    public static boolean areHtmlEqual(String expectedHtmlUpdate, String realHtml) {
        if (expectedHtmlUpdate == null || realHtml == null) {
            return false;
        }
        expectedHtmlUpdate = expectedHtmlUpdate.replaceAll("</html>", "").replaceAll("<html>", "");
        realHtml = realHtml.replaceAll("\"\\\\&quot;", "\\\\\"").replaceAll("\\&quot;", "");
        if (expectedHtmlUpdate.length() != realHtml.length()) {
            return false;
        }
        return true;
    }

    public static void openUrl(Context context, String url) {
        if (context == null) return;
        if (TextUtils.isEmpty(url)) return;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
