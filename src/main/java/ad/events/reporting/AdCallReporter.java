package ad.events.reporting;

import ad.model.LogController;
import ad.model.LogEntry;
import ad.model.LogEventListener;
import ad.model.StatusReporter;
import analytics.nodes.ErrorDetail;
import analytics.nodes.LogNode;
import analytics.nodes.MeasureNode;
import analytics.nodes.OpenMeasurementNode;
import analytics.nodes.VastErrorNode;
import sas.bidding.BiddingAdPrice;
import app.ads.log.nodes.BiddingLogNode;
import app.ads.log.nodes.MediaLogNode;
import ads.bidding.model.AdFormat;
import ads.bidding.model.AdResponse;
import ads.bidding.model.BidInfo;
import ads.bidding.model.BiddingPlacement;
import com.smartadserver.android.library.util.SdkConfiguration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class handles the reporting of all ad call events
 */
public class AdCallReporter implements LogController, LogEventListener, StatusReporter {

    // Time-related params
    private Date requestStart;
    private Date mediaStart;
    /**
     * These stay empty strings until start stores the IDs. Only the JSON parsing error reads them.
     */
    private String requestId = "", responseId = "";

    /**
     * This is fixed at construction. It decides RTB classification and whether price nodes are
     * added.
     */
    private boolean rtbEnabled = false;

    private BiddingPlacement placement;
    private AdFormat adFormat;

    /**
     * The no-arg form leaves RTB off and no placement until start provides one.
     */
    public AdCallReporter() {
        this(false, null);
    }

    /**
     * This will start the timer to measure request duration
     *
     * @param placement
     * @param adFormat
     * @param requestId
     * @param responseId
     */
    public void start(BiddingPlacement placement, AdFormat adFormat, String requestId, String responseId) {
        // Calling start again before a response restarts the timer and replaces all stored call
        // data.
        this.requestStart = new Date();
        this.placement = placement;
        this.adFormat = adFormat;
        this.requestId = requestId;
        this.responseId = responseId;
    }

    /**
     * This will invoked in case of ad call timeout error
     *
     * @param timeoutError
     * @param placement
     * @param adFormat
     */
    public void onAdCallTimeout(Exception timeoutError, BiddingPlacement placement, AdFormat adFormat) {
        // The error must not be null, because toString is called on it directly. The recorded text
        // includes the exception class name.
        ErrorDetail errorDetail = new ErrorDetail(timeoutError.toString(), null, null, null, null);
        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(errorDetail);
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Ad call timeout", LogEntry.LogLevel.WARNING,
                        "ad_call_timeout", SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        // A null entry from the tracker means nothing is logged for this event.
        if (logEntry == null) {
            return;
        }
        // An argument overrides the stored placement or format only when it is non-null.
        AdEventTracker.getInstance().logAdEvent(logEntry, placement == null ? this.placement : placement,
                adFormat == null ? this.adFormat : adFormat, null, null, AdEventTracker.AdResultType.UNKNOWN, rtbEnabled);
    }

    /**
     * This will start the timer to measure media loading time
     */
    public void startMediaTimer() {
        // Calling this again before media info is logged restarts the measurement.
        this.mediaStart = new Date();
    }

    /**
     * The placement given here is dropped after the first reported ad call response.
     */
    public AdCallReporter(boolean rtbEnabled, BiddingPlacement placement) {
        this.rtbEnabled = rtbEnabled;
        this.placement = placement;
    }

    /**
     * This will be invoked when unsupported deeplink occured
     *
     * @param placement
     * @param adFormat
     * @param adResponse
     * @param winningBid
     */
    public void reportUnsupportedDeeplink(BiddingPlacement placement, AdFormat adFormat, AdResponse adResponse, BidInfo winningBid) {
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Unsupported deeplink detected", LogEntry.LogLevel.INFO,
                        "quality_unsupported_deeplink_detected", SdkConfiguration.getInstance().getBaseUrl(), null);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement == null ? this.placement : placement,
                adFormat == null ? this.adFormat : adFormat, adResponse, winningBid, AdEventTracker.AdResultType.UNKNOWN, rtbEnabled);
    }

    /**
     * This will invoked in case of ad call response
     *
     * @param adResponse
     * @param responseDataLength
     * @param resultType
     */
    public void onAdCallResponse(AdResponse adResponse, long responseDataLength, AdEventTracker.AdResultType resultType) {
        // Without a prior start, or after this response was already reported, the method returns
        // without logging anything. Each start therefore yields at most one "ad_call_response"
        // entry.
        if (requestStart == null) {
            return;
        }
        // Wall-clock milliseconds since start. For example, a start at 1,000 ms and a response at
        // 1,350 ms record a response_time of 350.
        long adCallDuration = new Date().getTime() - requestStart.getTime();
        // Measure node with response time / response data length
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("response_time", adCallDuration);
        // -1 marks an unknown size, so response_size is omitted. A size of 0 is still recorded.
        if (responseDataLength != -1) {
            properties.put("response_size", responseDataLength);
        }
        MeasureNode adCallDurationNode = new MeasureNode(properties);
        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(adCallDurationNode);
        // Price data is attached only for RTB-enabled reporters and only when the response has an
        // ad price.
        if (rtbEnabled && adResponse != null) {
            BiddingAdPrice adPrice = adResponse.getAdPrice();
            if (adPrice != null) {
                logNodes.add(new BiddingLogNode(adPrice.getCpm(), adPrice.getCurrency()));
            }
        }
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Ad call response", LogEntry.LogLevel.INFO,
                        "ad_call_response", SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry != null) {
            // A null entry skips only the logging. The reset below still runs.
            AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat, adResponse, null, resultType, rtbEnabled);
        }
        // Clearing these ends the current call. Methods that read the fields, or fall back to them
        // on a null argument, get null placement and format until the next start. A second response
        // for the same start is dropped by the check above.
        requestStart = null;
        placement = null;
        adFormat = null;
    }

    /**
     * This will clear media timer
     */
    public void clearMediaTimer() {
        this.mediaStart = null;
    }

    /**
     * This will be invoked in case of ad call error
     *
     * @param error
     * @param placement
     * @param adFormat
     */
    public void onAdCallError(Exception error, BiddingPlacement placement, AdFormat adFormat) {
        ErrorDetail errorDetail = new ErrorDetail(error.toString(), null,
                null, null, null);
        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(errorDetail);
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Ad call error", LogEntry.LogLevel.ERROR,
                        "ad_call_error", SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement == null ? this.placement : placement,
                adFormat == null ? this.adFormat : adFormat, null, null, AdEventTracker.AdResultType.UNKNOWN, rtbEnabled);
    }

    /**
     * This will be called in case of ad autoredirect
     *
     * @param placement
     * @param adFormat
     * @param adResponse
     * @param winningBid
     */
    public void reportAutoredirect(BiddingPlacement placement, AdFormat adFormat, AdResponse adResponse, BidInfo winningBid) {
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Autoredirect detected", LogEntry.LogLevel.INFO,
                        "quality_autoredirect_detected", SdkConfiguration.getInstance().getBaseUrl(), null);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat, adResponse, winningBid, AdEventTracker.AdResultType.UNKNOWN, rtbEnabled);
    }

    /**
     * This will be called in case of ad response json parsing error
     *
     * @param error
     * @param placement
     * @param adFormat
     * @param adResponse
     * @param clickUrl
     */
    public void onResponseJsonParsingError(Exception error,
                                           BiddingPlacement placement,
                                           AdFormat adFormat,
                                           AdResponse adResponse,
                                           String clickUrl) {
        // A non-null response replaces the clickUrl argument with its own click URL, even when
        // that URL is null.
        if (adResponse != null) clickUrl = adResponse.getClickUrl();
        // Only this error carries the request and response IDs stored by start. Before start they
        // are empty strings, and start may store null as passed.
        ErrorDetail errorDetail = new ErrorDetail(error.toString(), clickUrl,
                null, this.requestId, this.responseId);
        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(errorDetail);
        if (rtbEnabled && adResponse != null) {
            BiddingAdPrice adPrice = adResponse.getAdPrice();
            if (adPrice != null) {
                logNodes.add(new BiddingLogNode(adPrice.getCpm(), adPrice.getCurrency()));
            }
        }

        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Ad response JSON parsing error", LogEntry.LogLevel.ERROR,
                        "ad_response_json_parsing_error", SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement == null ? this.placement : placement,
                adFormat == null ? this.adFormat : adFormat, adResponse, null, AdEventTracker.AdResultType.UNKNOWN, rtbEnabled);
    }

    /**
     * This will be called in case of invalid format ad response error
     *
     * @param error
     * @param adFormat
     * @param adResponse
     * @param winningBid
     * @param resultType
     */
    public void onInvalidFormatError(Exception error, AdFormat adFormat, AdResponse adResponse, BidInfo winningBid,
                                     AdEventTracker.AdResultType resultType) {
        String clickUrl = null;
        if (adResponse != null) clickUrl = adResponse.getClickUrl();
        ErrorDetail errorDetail = new ErrorDetail(error.toString(), clickUrl,
                null, null, null);
        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(errorDetail);
        if (rtbEnabled && adResponse != null) {
            // With rtbEnabled and a response, the result type passed in is overridden to RTB.
            resultType = AdEventTracker.AdResultType.RTB;
            BiddingAdPrice adPrice = adResponse.getAdPrice();
            if (adPrice != null) {
                logNodes.add(new BiddingLogNode(adPrice.getCpm(), adPrice.getCurrency()));
            }
        }
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Ad response invalid format error",
                        LogEntry.LogLevel.ERROR, "ad_response_invalid_format_error", SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry == null) {
            return;
        }
        // Placement always comes from the field here. Only the format falls back to the field when
        // the argument is null.
        AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat == null ? this.adFormat : adFormat,
                adResponse, winningBid, resultType, rtbEnabled);
    }

    /**
     * This will be called in case of ad loading success
     *
     * @param adFormat
     * @param adResponse
     */
    public void onAdLoadingSuccess(AdFormat adFormat, AdResponse adResponse) {
        ArrayList<LogNode> logNodes = new ArrayList<>();
        BidInfo winningBid = null;
        AdEventTracker.AdResultType resultType = getResultType(adResponse);
        if (adResponse != null) {
            // The RTB case adds a price node only when rtbEnabled is set and the response has an
            // ad price. MEDIATION is reached only when rtbEnabled is false, and it takes the
            // winning bid from the response. DIRECT and UNKNOWN add nothing.
            switch (resultType) {
                case RTB:
                    if (rtbEnabled) {
                        BiddingAdPrice adPrice = adResponse.getAdPrice();
                        if (adPrice != null) {
                            logNodes.add(new BiddingLogNode(adPrice.getCpm(), adPrice.getCurrency()));
                        }
                    }
                    break;
                case MEDIATION:
                    winningBid = adResponse.getWinningBid();
            }
        }
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Ad loading success",
                        LogEntry.LogLevel.INFO, "ad_loading_success", SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry == null) {
            return;
        }
        // There is no placement parameter, so the stored placement is used as is. It is null after a
        // response has been reported.
        AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat == null ? this.adFormat : adFormat,
                adResponse, winningBid, resultType, rtbEnabled);
    }

    /**
     * This will be called in case of ad loading error
     *
     * @param error
     * @param adFormat
     * @param adResponse
     * @param mediaNode
     */
    public void onAdLoadingError(Exception error, AdFormat adFormat, AdResponse adResponse, MediaLogNode mediaNode) {
        String clickUrl = null;
        if (adResponse != null) clickUrl = adResponse.getClickUrl();
        ErrorDetail errorDetail = new ErrorDetail(error.toString(), clickUrl,
                null, null, null);
        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(errorDetail);
        // The media node is optional and is added after the error detail when present.
        if (mediaNode != null) logNodes.add(mediaNode);
        BidInfo winningBid = null;
        AdEventTracker.AdResultType resultType = getResultType(adResponse);
        if (adResponse != null) {
            switch (resultType) {
                case RTB:
                    if (rtbEnabled) {
                        BiddingAdPrice adPrice = adResponse.getAdPrice();
                        if (adPrice != null) {
                            logNodes.add(new BiddingLogNode(adPrice.getCpm(), adPrice.getCurrency()));
                        }
                    }
                    break;
                case MEDIATION:
                    winningBid = adResponse.getWinningBid();
            }
        }
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Ad loading error",
                        LogEntry.LogLevel.ERROR, "ad_loading_error", SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat == null ? this.adFormat : adFormat,
                adResponse, winningBid, resultType, rtbEnabled);
    }

    /**
     * This will be called in case of ad loading timeout
     *
     * @param error
     * @param adFormat
     * @param adResponse
     * @param winningBid
     * @param mediaNode
     * @param resultType
     */
    public void onAdLoadingTimeout(Exception error, AdFormat adFormat, AdResponse adResponse, BidInfo winningBid, MediaLogNode mediaNode,
                                   AdEventTracker.AdResultType resultType) {
        String clickUrl = null;
        if (adResponse != null) clickUrl = adResponse.getClickUrl();
        // This is the only error detail here whose third field is filled from the configured timeout. The
        // others pass null, or -1 for Open Measurement.
        ErrorDetail errorDetail = new ErrorDetail(error.toString(), clickUrl,
                SdkConfiguration.getInstance().getAdCallTimeout(), null, null);
        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(errorDetail);
        if (mediaNode != null) logNodes.add(mediaNode);
        if (rtbEnabled && adResponse != null) {
            // With rtbEnabled and a response, the passed result type is replaced by RTB, as in the
            // invalid format error.
            resultType = AdEventTracker.AdResultType.RTB;
            BiddingAdPrice adPrice = adResponse.getAdPrice();
            if (adPrice != null) {
                logNodes.add(new BiddingLogNode(adPrice.getCpm(), adPrice.getCurrency()));
            }
        }
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Ad loading timeout",
                        LogEntry.LogLevel.WARNING, "ad_loading_timeout", SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat == null ? this.adFormat : adFormat,
                adResponse, winningBid, resultType, rtbEnabled);
    }

    /**
     * This will be logged in case of ad mediation error
     *
     * @param error
     * @param placement
     * @param adFormat
     * @param adResponse
     * @param winningBid
     */
    public void onMediationError(Exception error,
                                 BiddingPlacement placement,
                                 AdFormat adFormat,
                                 AdResponse adResponse,
                                 BidInfo winningBid) {
        String clickUrl = null;
        if (adResponse != null) clickUrl = adResponse.getClickUrl();
        // getMessage is used instead of toString, so the exception class name is left out. A null
        // message is recorded as an empty string.
        String errorMsg = error.getMessage() != null ? error.getMessage() : "";
        ErrorDetail errorDetail = new ErrorDetail(errorMsg, clickUrl,
                null, null, null);

        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(errorDetail);
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Ad mediation error",
                        LogEntry.LogLevel.ERROR, "ad_mediation_error", SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement == null ? this.placement : placement,
                adFormat == null ? this.adFormat : adFormat, adResponse, winningBid, AdEventTracker.AdResultType.MEDIATION, rtbEnabled);
    }

    /**
     * This will be called in case of media info effectively logged
     *
     * @param adResponse
     * @param mediaType
     * @param containerType
     * @param mediaUrl
     * @param bitrate
     * @param width
     * @param height
     * @param duration
     * @param vastLoadingTime
     * @param failingUrls
     * @param passbackUrls
     */
    public void onMediaInfo(AdResponse adResponse,
                            MediaLogNode.MediaType mediaType,
                            MediaLogNode.ContainerType containerType,
                            String mediaUrl,
                            long bitrate,
                            long width,
                            long height,
                            long duration,
                            long vastLoadingTime,
                            List<String> failingUrls,
                            List<String> passbackUrls) {

        // The media timer is single-use. Once a media info entry is logged, or clearMediaTimer
        // runs, further calls log nothing until startMediaTimer is called again.
        if (mediaStart == null) {
            return;
        }
        long mediaLoadingTime = new Date().getTime() - mediaStart.getTime();
        // The timer is reset before logging, so a null log entry below still consumes it.
        mediaStart = null;
        // Measure node with media loading time
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("media_loading_time", mediaLoadingTime);
        // vast_loading_time is recorded only when positive. Zero or negative values leave the key
        // out.
        if (vastLoadingTime > 0) properties.put("vast_loading_time", vastLoadingTime);
        MeasureNode mediaLoadingTimeNode = new MeasureNode(properties);
        MediaLogNode mediaLogNode = new MediaLogNode(mediaType, containerType, mediaUrl, bitrate,
                width, height, duration, failingUrls, passbackUrls);
        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(mediaLoadingTimeNode);
        logNodes.add(mediaLogNode);
        BidInfo winningBid = null;
        // The result type comes from the response alone. This method takes no result type argument
        // and reads placement and format only from the fields.
        AdEventTracker.AdResultType resultType = getResultType(adResponse);
        if (adResponse != null) {
            switch (resultType) {
                case RTB:
                    if (rtbEnabled) {
                        BiddingAdPrice adPrice = adResponse.getAdPrice();
                        if (adPrice != null) {
                            logNodes.add(new BiddingLogNode(adPrice.getCpm(), adPrice.getCurrency()));
                        }
                    }
                    break;
                case MEDIATION:
                    winningBid = adResponse.getWinningBid();
            }
        }
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Media info",
                        LogEntry.LogLevel.INFO, "media_info", SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat, adResponse, winningBid, resultType, rtbEnabled);
    }

    /**
     * This will be called to log Open Measurement info
     *
     * @param vendorName
     * @param jsLibraryUrl
     * @param implementationType
     */
    @Override
    public void onLog(String vendorName, String jsLibraryUrl, OpenMeasurementNode.ImplementationType implementationType) {
        OpenMeasurementNode node = new OpenMeasurementNode(vendorName, jsLibraryUrl, implementationType);
        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(node);
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Open Measurement ID info", LogEntry.LogLevel.DEBUG, "omid_info",
                        SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat, null, null, AdEventTracker.AdResultType.UNKNOWN, rtbEnabled);
    }

    /**
     * This will be logged in case of Open Measurement API error
     *
     * @param error
     * @param vendorName
     * @param jsLibraryUrl
     * @param implementationType
     */
    @Override
    public void onError(Exception error, String vendorName, String jsLibraryUrl, OpenMeasurementNode.ImplementationType implementationType) {
        // Here error may be null. Both a null error and a null message become "Error not defined."
        ErrorDetail errorDetail = new ErrorDetail(error == null || error.getMessage() == null ? "Error not defined." : error.getMessage(), null,
                -1, null, null);
        OpenMeasurementNode node = new OpenMeasurementNode(vendorName, jsLibraryUrl, implementationType);
        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(errorDetail);
        logNodes.add(node);
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Open Measurement API Error", LogEntry.LogLevel.ERROR, "om_api_error",
                        SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat, null, null, AdEventTracker.AdResultType.UNKNOWN, rtbEnabled);
    }

    /**
     * This will be called when ad shown
     *
     * @param placement
     * @param adFormat
     * @param adResponse
     * @param winningBid
     */
    public void onAdShown(BiddingPlacement placement, AdFormat adFormat, AdResponse adResponse, BidInfo winningBid) {
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Ad shown",
                        LogEntry.LogLevel.INFO, "ad_shown", SdkConfiguration.getInstance().getBaseUrl(), null);
        if (logEntry == null) {
            return;
        }
        // The result type is always derived from the response rather than passed in. A null
        // response logs UNKNOWN.
        AdEventTracker.getInstance().logAdEvent(logEntry, placement == null ? this.placement : placement,
                adFormat == null ? this.adFormat : adFormat, adResponse, winningBid, getResultType(adResponse), rtbEnabled);
    }

    /**
     * Reports a wrong or missing site ID as a remote configuration error
     */
    @Override
    public void reportWrongSiteId() {
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry("Wrong / Missing SiteID",
                        LogEntry.LogLevel.ERROR, "remote_configuration_error", SdkConfiguration.getInstance().getBaseUrl(), null);
        if (logEntry == null) {
            return;
        }
        // Both this and reportInvalidParameters report under "remote_configuration_error" and differ
        // only in message text.
        AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat, null, null, AdEventTracker.AdResultType.UNKNOWN, rtbEnabled);
    }

    @Override
    public void reportInvalidParameters(LogController.HttpMethod method) {
        String msg = "Invalid additional parameters";
        if (method != null) {
            // A null method leaves the base message unchanged. Otherwise the method's string form
            // is appended after a space.
            msg = msg + " " + method;
        }
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry(msg,
                        LogEntry.LogLevel.ERROR, "remote_configuration_error", SdkConfiguration.getInstance().getBaseUrl(), null);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat, null, null, AdEventTracker.AdResultType.UNKNOWN, rtbEnabled);
    }

    /**
     * This will return the specific result type provider
     *
     * @param adResponse
     * @return the result type of the given ad response
     */
    private AdEventTracker.AdResultType getResultType(AdResponse adResponse) {
        // Order matters here. With rtbEnabled set, any non-null response counts as RTB, even one
        // carrying a winning bid. Without it, a winning bid means MEDIATION. Otherwise the
        // response is DIRECT, unless its extras hold a non-null "rtb" value. A null response
        // always yields UNKNOWN.
        AdEventTracker.AdResultType resultType = AdEventTracker.AdResultType.UNKNOWN;
        if (rtbEnabled && adResponse != null) {
            resultType = AdEventTracker.AdResultType.RTB;
        } else if (adResponse != null && adResponse.getWinningBid() != null) {
            resultType = AdEventTracker.AdResultType.MEDIATION;
        } else if (adResponse != null) {
            resultType = AdEventTracker.AdResultType.DIRECT;
            // Any non-null value under the "rtb" key turns a DIRECT response into RTB, even when
            // rtbEnabled is false. Callers that switch on the result then see RTB without a price
            // node.
            if (adResponse.getExtras() != null && adResponse.getExtras().get("rtb") != null) {
                // Overriding DIRECT here keeps responses flagged as RTB from being reported as
                // direct.
                resultType = AdEventTracker.AdResultType.RTB;
            }
        }
        return resultType;
    }

    /**
     * This will be called to report VAST errors
     */
    @Override
    public void report(String type, String description, int code, int severity, String vastResponse, Map<String, Object> additionalInfo) {
        // Code and severity are passed through unchecked. The type becomes the entry text.
        VastErrorNode vastErrorNode = new VastErrorNode(description, vastResponse, code, severity, additionalInfo);
        ArrayList<LogNode> logNodes = new ArrayList<>();
        logNodes.add(vastErrorNode);
        LogEntry logEntry = AdEventTracker.getInstance()
                .createLogEntry(type, LogEntry.LogLevel.ERROR, "vast_error", SdkConfiguration.getInstance().getBaseUrl(), logNodes);
        if (logEntry == null) {
            return;
        }
        AdEventTracker.getInstance().logAdEvent(logEntry, placement, adFormat, null, null, AdEventTracker.AdResultType.UNKNOWN, rtbEnabled);
    }
}
