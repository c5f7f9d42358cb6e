/*
 * Sends a POST to "adx/mobile/api/" plus a path on the configured ad server, with the user agent
 * from RequestParams attached, and turns the HTTP reply into an AdTypeResponse. handleResponse
 * reads the body only for status 200, then MarkupDetector picks the route: VAST goes to parseVast
 * and normalizeResponse, anything else to parseContract and then validateResponse. Each failure
 * becomes an error response, and the error is logged before the result is returned.
 */
package app.ad.request;

import android.text.TextUtils;

import com.ixridor.sdk.network.entities.AdResponse;
import com.ixridor.sdk.network.entities.AdType;
import com.ixridor.sdk.network.entities.BaseEntity;

import app.adserver.config.AdServerConfig;
import app.net.errors.RequestFailedException;
import app.net.params.RequestParams;
import app.net.request.ApiRequest;
import app.net.request.AdTypeResponse;
import app.net.request.Request;
import app.net.request.Response;
import app.net.request.ResponseParser;
import app.net.request.ResponseError;
import app.network.util.AdLog;
import app.network.util.MarkupDetector;

import java.io.IOException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.params.CoreProtocolPNames;

public class ContractRequest extends ApiRequest<BaseEntity> {

    /**
     * Set in the constructor to AdResponse.parser; parseContract uses it to turn the body text
     * into an AdTypeResponse.
     */
    ResponseParser<AdResponse> parser;
    /**
     * Only stored and read through its accessors; nothing in this class sets it to true.
     */
    private boolean configPropertiesSent = false;

    public ContractRequest(String path) {
        // A null path gives just the prefix "adx/mobile/api/".
        super(Request.HttpMethod.POST, "adx/mobile/api/" + (path == null ? "" : path), BaseEntity.class);

        parser = AdResponse.parser;
    }

    @Override
    protected void prepareRequest(HttpRequest request) {
        // A missing request, missing params or missing user agent leaves the request unchanged
        // instead of failing.
        if (request == null)
            return;
        if (request.getParams() == null)
            return;
        if (RequestParams.getUserAgent() == null)
            return;

        request.getParams().setParameter(CoreProtocolPNames.USER_AGENT, RequestParams.getUserAgent());
    }

    @Override
    protected String readResponseBody(HttpResponse response) {
        String result = super.readResponseBody(response);
        // Empty and null bodies both become null, which handleResponse reports as an "Empty
        // response" error; only non-empty bodies are logged.
        if (TextUtils.isEmpty(result))
            return null;

        AdLog.logDebug("Contract response:" + result);
        return result;
    }

    @Override
    protected String getBaseUrl() {
        return getScheme() + AdServerConfig.host + "/";
    }

    protected String getScheme() {
        return AdServerConfig.isHttps() ? "https://" : "http://";
    }

    public boolean isConfigPropertiesSent() {
        return configPropertiesSent;
    }

    @Override
    protected Response handleResponse(HttpResponse response) {
        // No status line is read on these paths, so the error carries status code 0.
        if (response == null)
            return buildError(ResponseError.ErrorType.SERVER, 0, "Error getting a proper network response", null);
        if (response.getEntity() == null)
            return buildError(ResponseError.ErrorType.SERVER, 0, "Error getting a proper network response", null);

        int statusCode = response.getStatusLine().getStatusCode();

        String content = null;
        // Bodies of non-200 replies are never read, so any other status ends in the "Empty
        // response" error carrying that status code.
        if (statusCode == HttpStatus.SC_OK) {
            content = readResponseBody(response);
        }

        if (content == null)
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Empty response", null);

        AdTypeResponse parsedContent;
        if (MarkupDetector.isVast(content)) {
            parsedContent = parseVast(content, statusCode);
            // the returned value is not used here
            normalizeResponse(parsedContent, statusCode);
        } else {
            parsedContent = parseContract(content, statusCode);
            // Validation may replace the parsed result with a new error response.
            parsedContent = validateResponse(parsedContent, statusCode);
        }

        // The error is only logged here; the response goes back to the caller either way.
        if (parsedContent.getError() != null) {
            AdLog.logError(parsedContent.getError().getMessage());
        }

        return parsedContent;
    }

    protected AdTypeResponse parseVast(String data, int statusCode) {
        throw new IllegalStateException("vast parsing is not implemented");
    }

    AdTypeResponse normalizeResponse(AdTypeResponse response, int statusCode) {
        return response;
    }

    AdTypeResponse parseContract(String data, int statusCode) {
        // Empty data is reported before the parser sees it.
        if (TextUtils.isEmpty(data))
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Failed to parse response", AdType.BANNER);

        AdTypeResponse parsedContractContent = null;
        try {
            // The parser output is cast to AdTypeResponse; a null result or a parse exception
            // falls through to the error below, whose message includes the raw data.
            parsedContractContent = (AdTypeResponse) parser.parse(data, AdResponse.class);
            if (parsedContractContent != null)
                parsedContractContent.setAdType(AdType.BANNER);
        } catch (IOException | RequestFailedException e) {
            AdLog.logError(e.getMessage());
        }

        if (parsedContractContent == null)
            parsedContractContent = buildError(ResponseError.ErrorType.SERVER, statusCode, "Failed to parse response (" + data + ")", AdType.BANNER);

        return parsedContractContent;
    }

    protected AdTypeResponse validateResponse(AdTypeResponse response, int statusCode) {
        if (response == null)
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Response error.", AdType.BANNER);

        // The ad type is set to BANNER even when an error is already present.
        response.setAdType(AdType.BANNER);
        if (response.getError() != null)
            return response;

        // Checks run in this order and the first failure wins: missing data, wrong entity type, no
        // ad, no tag data, then an empty tag source.
        if (response.getData() == null)
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Error parsing entity.", AdType.BANNER);
        if (!(response.getData() instanceof AdResponse))
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Not an AdServing entity!", AdType.BANNER);

        AdResponse parsedEntity = (AdResponse) response.getData();
        if (!AdResponse.hasAd(parsedEntity))
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Error parsing entity. (Ad entity is empty)", AdType.BANNER);
        if (!AdResponse.hasTagData(parsedEntity))
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Error parsing entity. (TagData entity is empty)", AdType.BANNER);
        if (TextUtils.isEmpty(AdResponse.getTagSrc(parsedEntity)))
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Error parsing entity. (Source is empty)", AdType.BANNER);

        return response;
    }

    public void setConfigPropertiesSent(boolean configPropertiesSent) {
        this.configPropertiesSent = configPropertiesSent;
    }

    /**
     * Every failure becomes an AdTypeResponse rather than an exception, so callers inspect
     * getError().
     */
    protected AdTypeResponse buildError(ResponseError.ErrorType errorType, int statusCode, String message, AdType adType) {
        // adType may be null, which is what handleResponse passes for transport and empty-body
        // errors.
        ResponseError error = new ResponseError(errorType, statusCode, message);
        return new AdTypeResponse<>(error, adType);
    }

}
