/*
 * Turns MRAID requests from ad content into Android actions. It starts activities for urls, video,
 * calendar events and sms links, asks before saving a picture, changes orientation, expands into
 * AdActivity, and resizes in place. Its only state is the context plus optional host and listener
 * interfaces that the owning view plugs in through setters; each callback returns silently when
 * the host it needs is missing. Expansion either shows the current container or first loads an
 * alternative url into a new WebContainer. Resize requests are checked against the host's
 * rectangles before applyResize, and failures go back to the web view as error events.
 */
package com.ixridor.sdk.controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.ContentLoader;
import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.entities.ClosableExpansionProperties;
import com.ixridor.sdk.entities.ClosePosition;
import com.ixridor.sdk.entities.ExpansionProperties;
import com.ixridor.sdk.entities.ViewCoords;
import com.ixridor.sdk.network.entities.Dimen;
import com.ixridor.sdk.network.entities.Orientation;
import com.ixridor.sdk.network.entities.PartMode;
import com.ixridor.sdk.network.entities.ScreenOrientation;

import java.util.HashMap;

import app.ads.AdRegistry;
import app.ads.activity.AdActivity;
import mraid.listeners.MraidListener;
import app.bridge.command.CommandFactory.CommandType;
import app.bridge.command.ResizeParamsBuilder;
import app.net.errors.InvalidResponseException;
import app.network.util.AdLog;
import ad.view.ContainerHolder.ContainerProvider;
import ad.view.AdUtils;
import ad.view.LayoutUtils;
import ad.view.StorePictureLabel;

public class MraidController implements MraidListener {

    private OrientationHost orientationHost;
    WebViewHolder webViewHost;
    private CloseListener closeListener;
    private ResizeHost resizeHost;
    private LifecycleListener lifecycleListener;
    private CustomCloseListener customCloseListener;

    /**
     * Used for every startActivity call and for the AlertDialog in storePicture. On Android, a
     * dialog needs an Activity context to show its window.
     */
    final Context context;
    ExpandHost expandHost;
    private ViewHolder viewHost;

    public MraidController(Context context) {
        this.context = context;
    }

    /**
     * Opens a special target url in a corresponding provider.
     * Strips any "//" and turns an sms url into an smsto url.
     *
     * @param url original target url
     */
    @Override
    public void openSpecialUrl(String url) {
        if (url == null)
            return;

        if (url.contains("//"))
            url = url.replaceAll("//", "");
        if (url.startsWith("sms"))
            url = url.replaceAll("sms", "smsto");
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Issues a close event on a corresponding listener
     */
    @Override
    public void close() {
        if (closeListener != null)
            closeListener.onClose();
    }

    /**
     * Opens the given url and notifies the lifecycle listener.
     *
     * @param url url to navigate to.
     */
    @Override
    public void openUrl(String url) {
        // The lifecycle listener hears onUrlClosed and then onUrlOpened, in that order, both right
        // after AdUtils.openUrl returns.
        AdUtils.openUrl(context, url); // try to open with the normal utility
        if (lifecycleListener != null) {
            lifecycleListener.onUrlClosed();
            lifecycleListener.onUrlOpened();
        }
    }

    public void setOrientationHost(OrientationHost host) {
        orientationHost = host;
    }

    public void setViewHost(ViewHolder host) {
        viewHost = host;
    }

    public void setWebViewHost(WebViewHolder host) {
        webViewHost = host;
    }

    /**
     * Asks the user and stores an image from the supplied url to the external storage.
     *
     * @param url image url to store
     */
    @Override
    public void storePicture(String url) {
        // Returns without showing the dialog when no web view host is set. The save listeners
        // report their failures through that host.
        if (webViewHost == null)
            return;

        String storePictureTitle = "Picture store";
        String storePictureMessage = "Do you want to save this image to photos?";
        String storePictureCancel = "Cancel";
        String storePictureOK = "Ok";

        // Each of the four labels is replaced on its own by the registry's value. A missing key
        // keeps that default text, and a null registry keeps all four defaults.
        HashMap<StorePictureLabel, String> pictureLabels = AdRegistry.getRegistry();
        if (pictureLabels != null) {
            if (pictureLabels.containsKey(StorePictureLabel.STORE_PICTURE_TITLE))
                storePictureTitle = pictureLabels.get(StorePictureLabel.STORE_PICTURE_TITLE);
            if (pictureLabels.containsKey(StorePictureLabel.STORE_PICTURE_MESSAGE))
                storePictureMessage = pictureLabels.get(StorePictureLabel.STORE_PICTURE_MESSAGE);
            if (pictureLabels.containsKey(StorePictureLabel.STORE_PICTURE_CANCEL))
                storePictureCancel = pictureLabels.get(StorePictureLabel.STORE_PICTURE_CANCEL);
            if (pictureLabels.containsKey(StorePictureLabel.STORE_PICTURE_OK))
                storePictureOK = pictureLabels.get(StorePictureLabel.STORE_PICTURE_OK);
        }

        // The cancel button has no listener, so it only dismisses the dialog. The OK button hands
        // the url to PictureSaveClickListener, which starts the download.
        new AlertDialog.Builder(context).
                setTitle(storePictureTitle).
                setMessage(storePictureMessage).
                setNegativeButton(storePictureCancel, null).
                setPositiveButton(storePictureOK, new PictureSaveClickListener(this, url)).
                setCancelable(true).
                create().show();
    }

    public void setExpandHost(ExpandHost host) {
        expandHost = host;
    }

    public void setCustomCloseListener(CustomCloseListener listener) {
        customCloseListener = listener;
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public void setResizeHost(ResizeHost host) {
        resizeHost = host;
    }

    public void setLifecycleListener(LifecycleListener listener) {
        lifecycleListener = listener;
    }

    /**
     * Creates a calendar event using the supplied intent.
     *
     * @param intent intent containing all required parameters
     */
    @Override
    public void createCalendarEvent(Intent intent) {
        // A null intent is ignored. Otherwise the intent is started exactly as the caller built
        // it.
        if (intent == null)
            return;
        context.startActivity(intent);
    }

    @Override
    public void playVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type is always video/mp4, whatever the url's extension, so the viewer chosen is
        // one that handles that type.
        intent.setDataAndType(Uri.parse(url), "video/mp4");
        context.startActivity(intent);
    }

    @Override
    public void setUseCustomClose(boolean useCustomClose) {
        // Forwarded only when a listener is set; otherwise the request is dropped.
        if (customCloseListener != null)
            customCloseListener.onUseCustomClose(useCustomClose);
    }

    /**
     * Expands current banner. Optionally shows an alternative creative.
     *
     * @param url        alternative creative
     * @param properties target expand properties
     */
    @Override
    public void expand(String url, ExpansionProperties properties) {
        if (expandHost == null)
            return;

        // The application object must implement ContainerProvider and already hold a container
        // holder. If either check fails, expansion stops after logging, and nothing is shown.
        if (!(context.getApplicationContext() instanceof ContainerProvider)) {
            AdLog.logError("Error in resize/expand. Could not find global AdApplicationService initialization. Have you declared an Application to implement AdApplicationService.ServiceListener ?");
            return;
        }

        if (((ContainerProvider) context.getApplicationContext()).getContainerHolder() == null) {
            AdLog.logError("Error in resize/expand. Could not find global AdApplicationService initialization. Have you called AdApplicationService.init() ?");
            return;
        }

        // The bundle is built from the host's animation type, default position, status bar size
        // and screen size, plus the requested width and height. Expanded size and status bar
        // visibility are worked out only after all inputs are set. An InvalidResponseException
        // stops the expansion.
        Bundle config;
        try {
            // calculate expand properties
            config = ResizeParamsBuilder.create()
                    .withInt("OUTPUT_ANIMATION_TYPE", expandHost.getAnimationType())
                    .withSerializable("OUTPUT_DEFAULT_POS", expandHost.getDefaultPosition())
                    .withDimen("INPUT_STATUS_BAR_HEIGHT", expandHost.getStatusBarSize())
                    .withDimen("INPUT_SCREEN_SIZE", expandHost.getScreenSize())
                    .withDimen("INPUT_RESIZE_DIMEN", new Dimen(properties.getWidth(), properties.getHeight()))
                    .calculateExpandedSize()
                    .calculateStatusBarVisibility()
                    .getBundle();
        } catch (InvalidResponseException e) {
            AdLog.logError("Error calculating expand parameters. " + e.getMessage());
            return;
        }

        // This check comes after the config is computed, so a calculation error is logged even for
        // a host that cannot expand.
        if (!expandHost.isExpandable())
            return;

        // With a url, a new WebContainer on the expand host's view context loads the alternative
        // creative. The ExpandCallback it receives holds this controller, the properties and the
        // config for the later expansion. Without a url, the current container is shown in
        // ONE_PART mode.
        if (url != null) {
            // prefetch banner if needed
            WebContainer container = new WebContainer(expandHost.getView().getContext(), new ExpandCallback(this, properties, config), null);
            container.evaluateUrl(url, false, true, false);
        } else {
            // show 1-part banner
            showExpanded(expandHost.getCurrentContainer(), properties, config, PartMode.ONE_PART, expandHost.isDimOverlayEnabled());
        }
    }

    /**
     * Launches an expanded banner with the supplied container content.
     *
     * @param container   content container to use
     * @param properties  target expansion properties
     * @param config      properties bundle with config info
     * @param partMode    part count
     * @param dimOverlay  dim the app behind the expanded ad
     */
    final void showExpanded(BaseContainerView container, ExpansionProperties properties, Bundle config, PartMode partMode, boolean dimOverlay) {
        // All expansion state is packed into ExpandLaunchParams and handed to AdActivity.launch,
        // which opens the expanded ad.
        AdActivity.launch(context, new ExpandLaunchParams(this, config, properties, partMode, dimOverlay, container));
    }

    /**
     * Sets the target orientation using the supplied parameters.
     *
     * @param allowOrientationChange orientation changes allowed
     * @param forcedOrientation      target orientation
     */
    @Override
    public void setOrientationProperties(boolean allowOrientationChange, Orientation forcedOrientation) {
        if (orientationHost == null)
            return;

        // Allowed changes map to SCREEN_ORIENTATION_UNSPECIFIED. Forced LANDSCAPE or PORTRAIT is
        // locked as given. Any other value locks the orientation the host reports now: LANDSCAPE
        // stays landscape, and anything else, including undefined, becomes portrait. When changes
        // are not allowed, forcedOrientation must be non-null, because a switch on a null enum
        // throws NullPointerException.
        if (allowOrientationChange) {
            orientationHost.setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            switch (forcedOrientation) {
                case LANDSCAPE:
                    orientationHost.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case PORTRAIT:
                    orientationHost.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                default:
                    ScreenOrientation currentOrientation = orientationHost.getOrientation();
                    if (currentOrientation == ScreenOrientation.LANDSCAPE)
                        orientationHost.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    else
                        orientationHost.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        }
    }

    /**
     * A state snapshot of the current view
     *
     * @return a snapshot of the view, or null when no view host is set
     */
    @Override
    public String getScreenshot() {
        // Returns null when no view host is set. Otherwise it returns AdUtils.saveViewSnapshot's
        // result for the host's view.
        if (viewHost == null)
            return null;

        // create a snapshot of the current view
        return AdUtils.saveViewSnapshot(context, viewHost.getView());
    }

    /**
     * Updates size and position of the resizable area of a view.
     *
     * @param width         resized width
     * @param height        resized height
     * @param offsetX       offset relative to current position
     * @param offsetY       offset relative to current position
     * @param customClosePosition position of custom close
     * @param allowOffscreen allow extrusion outside max viewable area
     */
    @Override
    public void setResizeProperties(int width, int height, int offsetX, int offsetY, ClosePosition customClosePosition, boolean allowOffscreen) {
        if (resizeHost == null)
            return;

        AdLog.logDebug("onResize:width:" + width + ",height" + height + ",offsetX:" + offsetX + ",offsetY:" + offsetY + ",closePosition:" + customClosePosition + ",allowOffscreen:" + allowOffscreen);

        // Bundles the raw request values so that layoutRect and applyResize receive the same
        // properties.
        ClosableExpansionProperties properties = new ClosableExpansionProperties(
                width, height, offsetX, offsetY, customClosePosition, allowOffscreen);

        // calculate layout parameters
        Rect origPosition = resizeHost.getCurrentPosition();
        Rect maxPosition = resizeHost.getMaxSize();
        // layoutRect places the requested size and offsets relative to the current position within
        // the max area. A null result means the ad cannot fit; the caller's web view then gets a
        // RESIZE error and nothing is applied.
        Rect resizedRect = LayoutUtils.layoutRect(properties, maxPosition, origPosition, true);
        if (resizedRect == null) { // cant be resized!
            if (resizeHost.getWebView() != null)
                resizeHost.getWebView().fireErrorEvent(CommandType.RESIZE, "resizeProperties specified ad size is bigger than screen size");
            AdLog.logErrorWithCaller("resizeProperties specified ad size is bigger than screen size");
            return;
        }

        // determine close position and check if it's visible
        Rect closeRect = resizeHost.getCloseRegion(customClosePosition, resizedRect);

        // The max area is checked first, then the resized rectangle, and only the first failure is
        // reported. Example: with resized 0,0,300,250 and close 280,-10,300,10 lying inside the
        // max area, the second check fails because the close region extends above the ad.
        if (closeRect != null && !resizeHost.getMaxSize().contains(closeRect)) { // close is not visible within parents constraints!
            if (resizeHost.getWebView() != null)
                resizeHost.getWebView().fireErrorEvent(CommandType.RESIZE, "close region is not visible within the max allowed size");
            AdLog.logErrorWithCaller("close region is not visible within the max allowed size");
            return;
        } else if (closeRect != null && !resizedRect.contains(closeRect)) { // close is not visible within current ad area
            if (resizeHost.getWebView() != null)
                resizeHost.getWebView().fireErrorEvent(CommandType.RESIZE, "close region is not visible in the resized ad");
            AdLog.logErrorWithCaller("close region is not visible in the resized ad");
            return;
        }

        // callback to view with valid params
        resizeHost.applyResize(resizedRect, properties);
    }

    //----------Listeners
    public interface ExpandHost {
        View getView();
        Dimen getScreenSize();
        Dimen getStatusBarSize();
        int getAnimationType();
        boolean isExpandable();
        boolean isDimOverlayEnabled();
        BaseContainerView getCurrentContainer();
        ViewCoords getDefaultPosition();
        BaseContainerView attachContainer(BaseContainerView container);
        String getUniqueId();
    }

    /**
     * Gives the current and maximum rectangles and the close region for a proposed rectangle. It
     * receives the rectangle only after every check in setResizeProperties passes.
     */
    public interface ResizeHost {
        void applyResize(Rect position, ClosableExpansionProperties properties);
        Rect getCurrentPosition();
        Rect getMaxSize();
        Rect getCloseRegion(ClosePosition closePosition, Rect resizedRect);
        ContentLoader getWebView();
    }

    /**
     * setOrientation receives ActivityInfo.SCREEN_ORIENTATION_* constants, while getOrientation
     * reports the current ScreenOrientation.
     */
    public interface OrientationHost {
        ScreenOrientation getOrientation();
        void setOrientation(int orientation);
    }

    public interface ViewHolder {
        View getView();
    }

    public interface WebViewHolder {
        ContentLoader getWebView();
    }

    public interface LifecycleListener {
        void onUrlOpened();
        void onUrlClosed();
    }

    public interface CloseListener {
        void onClose();
    }

    public interface CustomCloseListener {
        void onUseCustomClose(boolean useCustomClose);
    }
}
