/*
 * Turns an AdResult into a bidding POST request, reading the shared SDK configuration each time.
 * The URL adds a bidding path segment, placement and format query parameters, and the
 * configuration's extra GET parameters to the configured base. The JSON body repeats placement and
 * format with the other placement and bid fields, then adds the configuration's POST parameters.
 * The caller receives both the request and the body text.
 */
package app.ad.request2;

import android.content.Context;
import android.util.Pair;

import com.smartadserver.android.library.util.SdkConfiguration;

import ads.bidding.model.AdResult;
import ads.bidding.model.BiddingPlacement;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the ad call of an AdResult: a POST to the configured base URL naming the placement and
 * format, with a JSON body describing the placement and the bid.
 */
public class AdRequestFactory {

    private Context context;

    public AdRequestFactory(Context context) {
        this.context = context;
    }

    /**
     * The ad call timeout in milliseconds.
     */
    public long getTimeout() {
        // Read from the configuration on every call, so a later configuration change applies to
        // the next request.
        return SdkConfiguration.getInstance().getAdCallTimeout();
    }

    /**
     * @return the request and the JSON body it posts
     */
    public Pair<Request, String> buildRequest(AdResult adResult) {
        SdkConfiguration config = SdkConfiguration.getInstance();
        BiddingPlacement placement = adResult.getPlacement();

        // The segment is appended after any path the base URL already has, and the format is sent
        // as its numeric code.
        HttpUrl.Builder url = HttpUrl.get(config.getBaseUrl()).newBuilder()
                .addPathSegment("bidding")
                .addQueryParameter("placementId", placement.getPlacementId())
                .addQueryParameter("format", String.valueOf(adResult.getFormat().getCode()));
        // addQueryParameter appends, so a configured key named placementId or format adds a second
        // value instead of replacing the first.
        for (Map.Entry<String, String> param : config.getGetParameters().entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }

        JSONObject json = new JSONObject();
        try {
            json.put("accountId", placement.getAccountId());
            json.put("placementId", placement.getPlacementId());
            json.put("networkId", placement.getNetworkId());
            json.put("formatTag", placement.getFormatTag());
            json.put("segment", placement.getSegment());
            json.put("master", placement.isMaster());
            json.put("format", adResult.getFormat().getCode());
            json.put("adUnitId", adResult.getAdUnitId());
            json.put("bidToken", adResult.getBidToken());
            json.put("trackingId", adResult.getTrackingId());
            // These are put after the fixed fields, so a configured key with the same name
            // replaces that field's value in the body.
            for (Map.Entry<String, Object> param : config.getPostParameters().entrySet()) {
                json.put(param.getKey(), param.getValue());
            }
        } catch (JSONException e) {
            // only non-finite numbers are refused, and none is put here
        }
        String body = json.toString();

        // The charset in the media type makes the body string encode as UTF-8.
        Request request = new Request.Builder()
                .url(url.build())
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                .build();
        // The returned string is exactly the text encoded into the request body.
        return new Pair<>(request, body);
    }
}
