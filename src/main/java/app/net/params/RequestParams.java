package app.net.params;

import android.content.Context;
import android.webkit.WebView;

import ad.view.AdSize;
import app.adserver.request.RequestBuilder;
import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.mraid.properties.RandomProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the parameters used to build ad server requests.
 */
public class RequestParams implements Serializable {

    /**
     * Static, so every instance shares the user agent read from the first WebView created.
     */
    private static String userAgent;
    /**
     * widthLimit holds the master tag id, heightLimit the fallback master tag id, autoRefresh
     * whether to use the fallback, testMode whether additional dimensions are enabled, adBanner
     * the ad size and ratio the price.
     */
    private int widthLimit = -1;
    private int heightLimit = -1;
    private boolean autoRefresh;
    private boolean testMode;
    /**
     * Holds AdPlacement.UNKNOWN until setAdType is called, and that value is what buildRequest passes on.
     */
    private AdPlacement adType = AdPlacement.UNKNOWN;
    private AdSize adBanner;
    private AdSize[] banners;
    private HashMap<String, String> extras;
    private double ratio;

    public RequestParams (Context context) {
        // Fills the static user agent as a side effect. With a null context nothing is cached and
        // construction still succeeds.
        fetchUserAgent(context);
    }

    public void setAdType(AdPlacement adType) {
        this.adType = adType;
    }

    public void setMasterTagId(int masterTagId) {
        this.widthLimit = masterTagId;
    }

    /**
     * Gets a user agent string supplied with the request
     */
    public static String getUserAgent() {
        return userAgent;
    }

    public void setPrice(double price) {
        this.ratio = price;
    }

    /**
     * Evaluates and returns user agent string based on device's info.
     * The value is taken from a {@link WebView} once and cached.
     *
     * @param context context
     * @return user agent string, or null if no context is provided
     */
    public static String fetchUserAgent(Context context) {
        if (context == null) {
            return null;
        }
        // Only the first non-null context pays for creating a WebView. The WebView is destroyed
        // right after its settings are read.
        if (userAgent == null) {
            WebView  webView = new WebView(context);
            userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
        }
        return userAgent;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public void setAdSize(AdSize adSize) {
        this.adBanner = adSize;
    }

    public void setFallbackMasterTagId(int fallbackMasterTagId) {
        this.heightLimit = fallbackMasterTagId;
    }

    /**
     * Builds request based on various specified parameters.
     * @param context App context to fetch properties from
     * @return Request object
     */
    public RequestBuilder buildRequest(Context context) {
        // Fails early because the locale below is read from this context's resources.
        if (context == null) {
            throw new IllegalArgumentException("Error getting request params. No context is provided.");
        }

        RequestBuilder builder = RequestBuilder.createJson();
        builder.setMandatory(true);
        // Ids that were never set are passed on as -1.
        builder.addMasterTag(widthLimit, heightLimit, autoRefresh);
        builder.addSlots(adType, adBanner, banners, testMode);
        builder.addDynamicPrice(ratio);
        builder.addMacros(extras);

        builder.addProperty("version", "1.0");
        // Locale strings use underscores; replacing them turns en_US into en-US.
        builder.addProperty("accepted_languages", context.getResources().getConfiguration().locale.toString().replaceAll("_", "-"));
        builder.addProperty("type", AdPlacement.toApiName(adType));

        builder.addSessionInfo();

        return builder;
    }

    /**
     * @param useFallback - true to request the fallback master tag id instead of the master tag id
     */
    public void setUseFallbackMasterTag(boolean useFallback) {
        this.autoRefresh = useFallback;
    }

    /**
     * Needs no context and uses none of the fields set on this object.
     */
    public RequestBuilder buildGetRequest() {
        RequestBuilder builder = RequestBuilder.withFormat(RequestBuilder.RequestFormat.GET);
        builder.addProperty(RandomProperty.create());
        return builder;
    }

    public void setBanners(AdSize[] banners) {
        this.banners = banners;
    }

    public void setAdditionalDimensionsEnabled(boolean enabled) {
        this.testMode = enabled;
    }
}
