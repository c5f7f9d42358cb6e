package app.ad.request2;

import android.content.Context;

import com.smartadserver.android.library.ui.AdView;

import ad.log.Logger;

import app.ads.sdk.core.error.NetworkException;
import app.ads.sdk.core.error.ParseException;
import app.ads.sdk.core.error.RequestException;
import app.ads.sdk.core.error.ValidationException;
import ad.events.reporting.AdEventTracker.AdResultType;
import ad.events.reporting.AdCallReporter;
import sas.mediation.AdResponseParser;
import ads.bidding.model.AdResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

/**
 * Implementation of Okhttp Callback
 * This Callback is used to handle the ad Server response to an async ad request.
 */
class AdResponseCallback implements Callback {
    private static final String logTag = "b";

    /**
     * Listener notified of ad fetch success or failure.
     */
    private AdView.AdResponseListener listener;

    /**
     * Timestamp corresponding to the deadline for providing the ad to the caller.
     */
    private long deadline;

    /**
     * The context used to retrieve ad.
     */
    private Context context;

    private AdCallReporter tracker;

    public AdResponseCallback(Context context, AdView.AdResponseListener listener, long deadline, AdCallReporter tracker) {
        this.context = context;
        this.listener = listener;
        this.deadline = deadline;
        this.tracker = tracker;
    }

    /**
     * Executed if the request could not be executed due to cancellation, a connectivity problem or timeout.
     *
     * @param call the called request
     * @param e failure exception
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // Reports and notifies only when call.isCanceled() is false; otherwise the failure is dropped and
        // the listener hears nothing from this callback.
        if(!call.isCanceled()) {
            // Socket timeouts are reported as timeouts and every other IOException as an error;
            // both reach the listener through notifyFailure.
            if (e instanceof SocketTimeoutException) {
                this.tracker.onAdCallTimeout(e, null, null);
            } else {
                this.tracker.onAdCallError(e, null, null);
            }

            notifyFailure(e);
        }
    }

    /**
     * Executed if the ad server has returned a response.
     *
     * @param call the called request
     * @param response the server's response
     */
    @Override
    public void onResponse(Call call, Response response) {

        AdResponse adResponse = null;
        String httpBody = null;

        try {
            //check cancellation
            if (call.isCanceled()) {
                return;
            }

            // Measured before the body is read. With a deadline of 6000 and a response at 4500,
            // remainingTime is 1500. Once the deadline has passed it goes negative and is still
            // passed to the parser.
            long remainingTime = deadline - System.currentTimeMillis();

            // extract string
            httpBody = response.body().string();

            // An empty body leaves adResponse null, so it falls through to the no-ad branch below.
            if (httpBody.length() > 0) {
                Logger.getInstance().debugWithTag(logTag, "onSuccess:\n" + httpBody);
                Logger.getInstance().debugWithTag(logTag, "remainingTime:" + remainingTime);

                adResponse = AdResponseParser.parse(httpBody, remainingTime, this.tracker);

                // if the width is not set, take it from the X-SMRT-I header
                if (adResponse.getWidth() < 0) {
                    // Integer.parseInt throws NumberFormatException both for a missing header and
                    // for a non-numeric one; either way the negative width is kept.
                    String widthHeader = response.headers().get("X-SMRT-I");
                    try {
                        adResponse.setWidth(Integer.parseInt(widthHeader));
                    } catch (NumberFormatException e) {
                        // ignore parsing error
                    }
                }
            }

            if (adResponse != null) {
                Logger.getInstance().info("Ad call succeeded with response: " + httpBody);

                // DIRECT by default, MEDIATION when bids are present, RTB when an "rtb" extra is present
                int adResultTypeValue = AdResultType.DIRECT.getValue();
                // The rtb check runs last, so a response with both bids and an rtb extra is typed
                // RTB.
                if(adResponse.getBids() != null && adResponse.getBids().length > 0) {
                    adResultTypeValue = AdResultType.MEDIATION.getValue();
                }
                if(adResponse.getExtras() != null && adResponse.getExtras().get("rtb") != null) {
                    adResultTypeValue = AdResultType.RTB.getValue();
                }

                // The reported size is the byte count in the platform default charset, not the
                // character count: a body of "é" counts 2 bytes under UTF-8.
                this.tracker.onAdCallResponse(adResponse, httpBody.getBytes().length, AdResultType.fromValue(adResultTypeValue));
                this.listener.onAdReceived(adResponse);
            } else {
                Logger.getInstance().warning("There is no ad to deliver on this placement. Please check tha ad request parameters (in the loadAd method) and the ad programming on the manage interface.");

                this.tracker.onAdCallResponse(null, httpBody.getBytes().length, AdResultType.NOAD);
                this.listener.onAdFailed(new RequestException("No ad to deliver or invalid ad request parameters"));
            }
        } catch (JSONException ex) {
            ParseException parseException = new ParseException("An error occurred when parsing JSON ad content. " + ex.getMessage());

            this.tracker.onAdCallResponse(null, httpBody.getBytes().length, AdResultType.UNKNOWN);
            this.tracker.onResponseJsonParsingError(parseException, null, null, adResponse, httpBody);
            notifyFailure(parseException);
        } catch (ValidationException ex) {
            this.tracker.onAdCallResponse(null, httpBody.getBytes().length, AdResultType.UNKNOWN);

            notifyFailure(ex);
        } catch(NetworkException ex) {
            // NetworkException is reported as a timeout, not as a generic error.
            this.tracker.onAdCallTimeout(ex, null, null);
            notifyFailure(ex);
        } catch (IOException ex) {
            // The body could not be read: reported like a transport failure in onFailure.
            this.tracker.onAdCallError(ex, null, null);
            notifyFailure(ex);
        } finally {
            // The response is closed on every path, including the early return. Close failures are
            // swallowed so they cannot replace the listener notification already made.
            try {
                response.close();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Logs before notifying, so the error is logged even if the listener throws.
     */
    private void notifyFailure(Exception exception) {
        Logger.getInstance().error("Ad call failed with exception: " + exception.toString());
        this.listener.onAdFailed(exception);
    }
}
