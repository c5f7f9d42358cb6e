/*
 * Keeps the last values of the MRAID properties (positions, sizes, state, placement type,
 * visibility) and turns each change into a property object for the page. Most property methods
 * return null when the input is null or equal to the stored value unless force is set, so callers
 * send only changes. applyProperties rebuilds a chosen set with force on and fires it into the
 * attached web view through sendProperties. Page JavaScript reaches command(), which runs commands
 * on the main thread, while MraidListener callbacks are passed on to the registered listener when
 * one is set. attachWebView must run before anything is sent, and reset detaches both the web view
 * and the listener.
 */
package mraid.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.adserver.request.RequestBuilder;
import app.bridge.command.CommandFactory;
import app.device.capability.FeatureProperty;
import app.device.capability.PositionProperty;
import app.device.capability.ViewablePercentageProperty;
import app.device.capability.ViewableProperty;
import app.network.util.AdLog;

import com.ixridor.sdk.containers.ContentLoader;
import com.ixridor.sdk.entities.ClosePosition;
import com.ixridor.sdk.entities.ExpansionProperties;
import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.entities.ViewCoords;
import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.entities.Dimen;
import com.ixridor.sdk.network.entities.ContainerState;
import com.ixridor.sdk.network.entities.Orientation;
import com.ixridor.sdk.network.mraid.properties.LegacyParam;
import com.ixridor.sdk.network.mraid.properties.MraidProperty;
import com.ixridor.sdk.network.mraid.properties.ObjectProperty;
import com.ixridor.sdk.network.mraid.properties.SizeProperty;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import mraid.commands.CommandBase;
import mraid.listeners.MraidListener;

/**
 * MRAID Bridge class
 * Exposes native methods for MRAID API and handles java -> javascript messages.
 */
@SuppressWarnings("UnusedDeclaration")
public class MraidBridge implements MraidListener {

    /**
     * These codes pick the entries built in applyProperties; ReadinessTracker.setPending reads the
     * same values to choose which flags to reset.
     */
    public static final int PROP_CURRENT_POSITION = 0;
    public static final int PROP_DEFAULT_POSITION = 1;
    public static final int PROP_SCREEN_SIZE = 2;
    public static final int PROP_MAX_SIZE = 3;
    public static final int PROP_SUPPORTED_PROPERTIES = 4;
    public static final int PROP_PLACEMENT_TYPE = 5;
    public static final int PROP_STATE = 6;
    public static final int PROP_CURRENT_SIZE = 7;
    public static final int PROP_VIEWABLE = 8;
    public static final int PROP_VIEWABLE_PERCENTAGE = 9;

    // properties being sent by applyProperties
    private int[] pendingProperties;

    /**
     * Null until attachWebView and again after reset; while null, sendProperty, sendProperties and
     * applyProperties send nothing.
     */
    private ContentLoader webView;
    private MraidListener listener;
    /**
     * This field and the five below hold the last values turned into properties; change detection
     * compares against them and forced resends reuse them.
     */
    private Point currentPosition;
    private Point defaultPosition;
    private Dimen maxSize;
    private Dimen screenSize;
    private Dimen currentDimen;
    private Dimen defaultDimen;
    private AdPlacement placementType = AdPlacement.UNKNOWN;
    /**
     * Starts as LOADING, which visibilityProperty treats as not viewable.
     */
    private ContainerState state = ContainerState.LOADING;
    private boolean customClose = false;
    private boolean allowOrientationChange = true;
    private boolean visible;
    private Orientation orientation = Orientation.UNKNOWN;
    /**
     * Built once on the first getSupportedProperties call and reused afterwards.
     */
    private LinkedHashMap<String, MraidProperty> supportedProperties;

    /** Last viewable percentage sent.*/
    private float viewablePercentage;

    /**
     * May be null; getSupportedProperties then returns null, and it is passed to
     * SizeProperty.create as is.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final Context context;

    /**
     * The first size stored also becomes the default size; later calls change only the current
     * size, though defaultPositionProperty can still replace the default.
     */
    public void setCurrentDimen(Dimen val) {
        this.currentDimen = val;

        // on first sync, set the default dimensions
        if (this.defaultDimen == null) {
            this.defaultDimen = val;
        }
    }

    public ViewCoords getDefaultPositionProperty() {
        return ViewCoords.fromPointAndDimen(this.defaultPosition, this.defaultDimen);
    }

    public ContainerState getState() {
        return this.state;
    }

    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public String toString() {
        // This text is what applyProperties logs when building properties fails.
        return "MraidBridge{" +
                "webView=" + this.webView +
                "currentPosition=" + this.currentPosition +
                ", defaultPosition=" + this.defaultPosition +
                ", maxSize=" + this.maxSize +
                ", screenSize=" + this.screenSize +
                ", currentDimen=" + this.currentDimen +
                ", defaultDimen=" + this.defaultDimen +
                ", placementType=" + this.placementType +
                ", state=" + this.state +
                ", visible=" + this.visible +
                '}';
    }

    /** Send info about default position.*/
    public PositionProperty defaultPositionProperty(Point position,
                                                    Dimen dimen) {
        // Without force, a position equal to the stored default yields null.
        return defaultPositionProperty(position, dimen, false);
    }

    /** Send info about default position.*/
    public PositionProperty defaultPositionProperty(Point position,
                                                    Dimen dimen, boolean force) {
        // A null position returns null even when forced. Example: with (0,0) stored, passing (0,0)
        // and force false gives null; with force true the property is built again. A null dimen
        // falls back to the current size.
        if (isNull(position)) {
            return null;
        }

        if (position.equals(defaultPosition) && !force) {
            return null;
        }

        defaultPosition = position;

        if (dimen == null) {
            this.defaultDimen = this.currentDimen;
        } else {
            this.defaultDimen = dimen;
        }

        return PositionProperty.create(PositionProperty.PositionKind.DEFAULT_POSITION, defaultPosition,
                this.defaultDimen);
    }

    public SizeProperty screenSizeProperty(Dimen dimen) {
        return screenSizeProperty(dimen, false);
    }

    public SizeProperty sizeProperty(Dimen dimen) {
        return sizeProperty(dimen, false);
    }

    @Override
    public void openSpecialUrl(String url) {
        if (this.listener != null) {
            this.listener.openSpecialUrl(url);
        }
    }

    private boolean isNull(final Object value) {
        return value == null;
    }

    /***
     *  Properties sent when none are requested explicitly.
     * */
    public static int[] defaultFeatures() {
        // Seven codes in this order; current size, viewable and viewable percentage are left out
        // and are added through withDefaultFeatures.
        return new int[] {
                // Send info about current position
                PROP_CURRENT_POSITION,

                // Send info about default position
                PROP_DEFAULT_POSITION,

                // Send info about screen size
                PROP_SCREEN_SIZE,

                // Send info about max allowed size
                PROP_MAX_SIZE,

                // Send info about supported features
                PROP_SUPPORTED_PROPERTIES,

                // Send placement info
                PROP_PLACEMENT_TYPE,

                // Send state
                PROP_STATE
        };
    }

    /**
     * Copies the defaults first and then the extra codes, with no duplicate removal. Example:
     * withDefaultFeatures(PROP_VIEWABLE) gives eight entries ending in 8, while passing PROP_STATE
     * puts state in twice, so it is built and sent twice.
     */
    public static int[] withDefaultFeatures(int... features) {
        int[] defaults = defaultFeatures();
        int[] result = new int[defaults.length + features.length];
        for (int i=0; i<defaults.length; i++) {
            result[i] = defaults[i];
        }
        for (int i=0; i<features.length; i++) {
            result[defaults.length + i] = features[i];
        }
        return result;
    }

    public MraidBridge(final Context context) {
        this.context = context;
    }

    public void setListener(MraidListener listener) {
        this.listener = listener;
    }

    /**
     * The six feature checks run only once per bridge; every call wraps the cached map in a new
     * "supports" object.
     */
    public MraidProperty getSupportedProperties() {
        if (this.context == null) {
            return null;
        }

        if (this.supportedProperties == null) {
            RequestBuilder builder = RequestBuilder.createJson();
            builder.addProperty(FeatureProperty.ofTel(this.context));
            builder.addProperty(FeatureProperty.ofSms(this.context));
            builder.addProperty(FeatureProperty.ofStorePicture(this.context));
            builder.addProperty(FeatureProperty.ofCalendar(this.context));
            builder.addProperty(FeatureProperty.ofVideo(this.context));
            builder.addProperty(FeatureProperty.ofViewablePercentage(this.context));
            supportedProperties = builder.getProperties();
        }

        return ObjectProperty.create("supports", this.supportedProperties);
    }

    /**
     * After this, forwarded callbacks do nothing and no property reaches a page until
     * attachWebView is called again.
     */
    public void reset() {
        if (this.webView != null) {
            this.webView = null;
        }

        this.listener = null;
    }

    public PositionProperty currentPositionProperty(Point position) {
        return currentPositionProperty(position, false);
    }

    /**
     * Returns null until a size has been recorded, because the property carries the current size
     * together with the position.
     */
    private PositionProperty currentPositionProperty(Point position, boolean force) {
        if (isNull(position)) {
            return null;
        }

        if (isNull(this.currentDimen)) {
            return null;
        }

        if (position.equals(currentPosition) && !force) {
            return null;
        }
        // The first position is copied into defaultPosition, so a default exists even if
        // defaultPositionProperty was never called.
        currentPosition = position;

        // the first position also becomes the default position
        if (defaultPosition == null) {
            defaultPosition = new Point(currentPosition);
        }

        return PositionProperty.create(PositionProperty.PositionKind.CURRENT_POSITION, currentPosition,
                this.currentDimen);
    }

    /**
     * Same pattern as the other properties: null input gives null, and an unchanged value gives
     * null unless forced.
     */
    private SizeProperty maxSizeProperty(Dimen size, boolean force) {
        if (size == null) {
            return null;
        }
        if (size.equals(maxSize) && !force) {
            return null;
        }
        maxSize = size;
        return SizeProperty.create(this.context, SizeProperty.SizeType.MAX_SIZE, maxSize);
    }

    private SizeProperty screenSizeProperty(Dimen screenSize, boolean force) {
        if (screenSize == null) {
            return null;
        }
        if (screenSize.equals(this.screenSize) && !force) {
            return null;
        }
        this.screenSize = screenSize;
        return SizeProperty.create(this.context, SizeProperty.SizeType.SCREEN_SIZE,
                this.screenSize);
    }

    @Override
    public void close() {
        if (this.listener != null) {
            this.listener.close();
        }
    }

    @Override
    public void storePicture(String url) {
        if (this.listener != null) {
            this.listener.storePicture(url);
        }
    }

    @Override
    public void openUrl(String url) {
        if (this.listener != null) {
            this.listener.openUrl(url);
        }
    }

    public SizeProperty maxSizeProperty(Dimen maxSize) {
        return maxSizeProperty(maxSize, false);
    }

    /**
     * A null size returns null even when forced; otherwise the size is stored through
     * setCurrentDimen, which also sets the default on first use.
     */
    public SizeProperty sizeProperty(Dimen size, boolean force) {
        if (size == null) {
            return null;
        }
        if (size.equals(this.currentDimen) && !force) {
            return null;
        }
        setCurrentDimen(size);

        // let's set the default size to the current size on first sync
        if (this.defaultDimen == null) {
            this.defaultDimen = new Dimen(this.currentDimen);
        }

        return SizeProperty.create(this.context, SizeProperty.SizeType.SIZE, this.currentDimen);
    }

    public MraidProperty stateProperty(ContainerState state) {
        return stateProperty(state, false);
    }

    /**
     * The stored state changes only here or through applyProperties; the page receives its API
     * name under "state".
     */
    private MraidProperty stateProperty(ContainerState state, boolean force) {
        if (isNull(state)) {
            return null;
        }
        if (this.state == state && !force) {
            return null;
        }

        this.state = state;
        return LegacyParam.fromString("state", ContainerState.toApiName(this.state));
    }

    /**
     * Placement is sent under "placementType" using its API name.
     */
    private MraidProperty placementTypeProperty(AdPlacement placement, boolean force) {
        if (isNull(placement)) {
            return null;
        }
        if (this.placementType == placement && !force) {
            return null;
        }
        this.placementType = placement;
        return LegacyParam.fromString("placementType", AdPlacement.toApiName(this.placementType));
    }

    /**
     * Stores the value without producing a property; it reaches the page on the next
     * applyProperties that includes PROP_PLACEMENT_TYPE.
     */
    public void setPlacementType(AdPlacement placementType) {
        this.placementType = placementType;
    }

    /**
     * LOADING and HIDDEN force the flag to false before the comparison. Example: state LOADING,
     * viewable true, stored false, force false: viewable becomes false, matches, and null is
     * returned.
     */
    public ViewableProperty visibilityProperty(boolean viewable, boolean force) {
        // loading ad is not viewable
        if (this.state != null && this.state == ContainerState.LOADING) {
            viewable = false;
        }

        // hidden ad is not viewable
        if (this.state != null && this.state == ContainerState.HIDDEN) {
            viewable = false;
        }

        if (this.visible == viewable && !force) {
            return null;
        }

        this.visible = viewable;

        return ViewableProperty.ofFlag(this.visible);
    }

    /**
     * Unlike the other properties this has no change check, so every call returns a property; the
     * value is kept for forced resends.
     */
    public ViewablePercentageProperty viewablePercentageProperty(int viewablePercentage) {
        this.viewablePercentage = viewablePercentage;
        return ViewablePercentageProperty.ofPercentage(viewablePercentage);
    }

    public void sendProperty(MraidProperty property) {
        if (property == null || this.webView == null) {
            return;
        }
        this.webView.fireChangeEvent(property);
    }

    /**
     * A single property goes through fireChangeEvent, and two or more go through one
     * fireChangeEvents call.
     */
    public void sendProperties(ArrayList<MraidProperty> properties) {
        if (properties == null) {
            return;
        }
        if (properties.size() == 0) {
            return;
        }
        if (properties.size() == 1) {
            sendProperty(properties.get(0));
            return;
        }
        if (this.webView == null) {
            return;
        }
        this.webView.fireChangeEvents(properties);
    }

    /**
     * Sends the given properties (or the default ones) to the web view.
     *
     * @param properties Properties for JS bridge.
     */
    public void applyProperties(int... properties) {
        // The list is stored before the web view check; the field is cleared again only after a
        // successful send.
        this.pendingProperties = properties;

        if (this.webView == null) {
            return;
        }

        // protection
        try {
            // check if everything is good:
            if (this.pendingProperties != null) {
                if (this.pendingProperties.length == 0) {
                    this.pendingProperties = defaultFeatures();
                }
            } else {
                this.pendingProperties = defaultFeatures();
            }

            RequestBuilder builder = RequestBuilder.createJson();
            // With strict mode, an IllegalArgumentException raised while building is caught below:
            // the bridge state is logged and nothing is sent for this call.
            builder.setStrict(true);
            // Every entry is built with force on, so unchanged values are sent again; force does
            // not skip null checks, and codes with no case are ignored.
            for (int property : this.pendingProperties) {
                switch (property) {
                    case PROP_CURRENT_POSITION:
                        builder.addProperty(currentPositionProperty(currentPosition, true));
                        break;
                    case PROP_DEFAULT_POSITION:
                        builder.addProperty(defaultPositionProperty(defaultPosition, this.defaultDimen, true));
                        break;
                    case PROP_MAX_SIZE:
                        builder.addProperty(maxSizeProperty(maxSize, true));
                        break;
                    case PROP_SCREEN_SIZE:
                        builder.addProperty(screenSizeProperty(screenSize, true));
                        break;
                    case PROP_STATE:
                        builder.addProperty(stateProperty(state, true));
                        break;
                    case PROP_PLACEMENT_TYPE:
                        builder.addProperty(placementTypeProperty(placementType, true));
                        break;
                    case PROP_SUPPORTED_PROPERTIES:
                        builder.addProperty(getSupportedProperties());
                        break;
                    case PROP_CURRENT_SIZE:
                        builder.addProperty(sizeProperty(this.currentDimen, true));
                        break;
                    case PROP_VIEWABLE:
                        builder.addProperty(visibilityProperty(this.visible, true));
                        break;
                    case PROP_VIEWABLE_PERCENTAGE:
                        // The cast only truncates the stored float, which always comes from an
                        // int.
                        builder.addProperty(viewablePercentageProperty((int) this.viewablePercentage));
                        break;
                }
            }
            sendProperties(builder.getPropertyList());
            this.pendingProperties = null;
        } catch (IllegalArgumentException e) {
            AdLog.logErrorWithCaller("Null property:" + toString());
            AdLog.logErrorWithCaller(e.getMessage());
        }
    }

    /**
     * The web view must be non-null. The bridge is exposed to the page's JavaScript under the name
     * "mraidBridge" (mraid.js owns the "mraid" global) and also receives the web view's MRAID
     * callbacks.
     */
    public void attachWebView(ContentLoader webView) {
        // The web view must not be null. Its MRAID callbacks are routed to this bridge, and page
        // scripts can call command() through the "mraidBridge" interface.
        this.webView = webView;
        this.webView.setMraidListener(this);
        this.webView.addJavascriptInterface(this, "mraidBridge");
    }

    /**
     * An MRAID command from the page, with its parameters as a JSON object of strings. It runs on
     * the main thread through CommandFactory; unknown names are ignored.
     */
    @JavascriptInterface
    public void command(final String name, String params) {
        // JavascriptInterface methods are called off the main thread, so only parsing happens
        // here. A null params is parsed as "{}", null values are dropped, and other values become
        // strings. Example: {"url":"a","w":320} gives url to "a" and w to "320". On a JSON error,
        // the keys read so far are kept and the command is still posted.
        final HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params != null ? params : "{}");
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!json.isNull(key)) {
                    map.put(key, json.getString(key));
                }
            }
        } catch (JSONException e) {
            AdLog.logError("Bad parameters of " + name + ": " + e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The field is read when the task runs, not when it is posted, so a reset in
                // between makes the command a no-op.
                if (webView == null) {
                    return;
                }
                // A null command is skipped.
                CommandBase command = CommandFactory.create(name, map, webView);
                if (command != null) {
                    command.execute();
                }
            }
        });
    }

    @Override
    public void setOrientationProperties(boolean allowOrientationChange, Orientation forceOrientation) {
        if (this.listener != null) {
            this.listener.setOrientationProperties(allowOrientationChange, forceOrientation);
        }
    }

    @Override
    public void setUseCustomClose(boolean useCustomClose) {
        this.customClose = useCustomClose;

        if (this.listener != null) {
            this.listener.setUseCustomClose(useCustomClose);
        }
    }

    @Override
    public void expand(String url, ExpansionProperties expansionProperties) {
        // expansionProperties must not be null, because it is read before the listener check.
        this.customClose = expansionProperties.isCloseable();

        if (this.listener != null) {
            this.listener.expand(url, expansionProperties);
        }
    }

    @Override
    public void createCalendarEvent(Intent intent) {
        if (this.listener != null) {
            this.listener.createCalendarEvent(intent);
        }
    }

    @Override
    public void playVideo(String url) {
        if (this.listener != null) {
            this.listener.playVideo(url);
        }
    }

    @Override
    public String getScreenshot() {
        // Always returns null. The outcome reaches the page instead, either as a file URL or as an
        // error event.
        if (listener == null) {
            return null;
        }

        if (webView == null) {
            return null;
        }

        // the listener saves a screenshot and returns its path
        String imgPath = this.listener.getScreenshot();
        if (!TextUtils.isEmpty(imgPath)) {
            webView.sendScreenshotPath("file://" + imgPath);
        } else {
            webView.fireErrorEvent(CommandFactory.CommandType.GET_SCREENSHOT, "Could not save image to device memory.");
        }
        return null;
    }

    @Override
    public void setResizeProperties(int width, int height, int offsetX, int offsetY, ClosePosition position,
                                    boolean allowOffScreen) {
        if (this.listener != null) {
            this.listener.setResizeProperties(width, height, offsetX, offsetY, position, allowOffScreen);
        }
    }
}
