package com.ixridor.sdk.controllers;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import org.xmlpull.v1.XmlPullParserException;

import app.network.util.AdLog;
import app.network.util.MarkupDetector;
import app.xmlrules.binding.XmlParser;
import ad.view.AdUtils;
import com.ixridor.sdk.entities.BaseService;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.AdContent;
import com.ixridor.sdk.network.entities.AdResponse;
import com.ixridor.sdk.network.entities.AdTagData;
import mraid.bridge.NetworkRequests;
import mraid.listeners.AdInlineMarker;
import net.rentarex.TextLoadRequest;
import net.valsarex.AdSession;

/**
 * The type VAST ad controller.
 *
 */
public class VastAdController extends BaseAdController implements Serializable, AdInlineMarker, AdSession.ExpiryCallback {
    /**
     * Both listener and observer are transient, so they are null after deserialization;
     * attachSession() recreates the observer, and the listener must be set again through
     * setAdLoadListener().
     */
    transient AdLoadListener listener;
    private transient Observer observer = createObserver();

    /**
     * Created in resume() and reused afterwards. Every session method returns early while it is
     * still null.
     */
    AdSession player;
    private transient TextLoadRequest loadTask;
    /**
     * The interface Ad load listener.
     */
    public interface AdLoadListener {
        /**
         * Is the calling layer busy for loading
         * @return true if busy
         */
        boolean isBusy();

        /**
         * On update.
         *
         * @param observable the observable
         * @param data       the update payload
         */
        void onUpdate(Observable observable, Object data);

        /**
         * On finished.
         */
        void onFinished();

    }

    /**
     * Instantiates a new VAST ad controller.
     *
     * @param context           the context
     * @param listener          the listener
     * @param parameterListener the parameter listener
     */
    public VastAdController(Context context, AdLoadListener listener,
                            ParameterListener parameterListener) {
        super(context);
        this.listener = listener;
        this.parameterListener = parameterListener;
    }

    /**
     * Rebuilds the transient observer and params provider if they are missing. The observer and
     * request are attached before processRequest(), so the session has its observer and parameters
     * when processing starts.
     */
    private void attachSession() {
        if (observer == null)
            observer = createObserver();

        if (paramsProvider == null)
            paramsProvider = createParamsProvider();

        player.addObserver(observer);
        player.setParamsProvider(paramsProvider);
        player.setParameterListener(parameterListener);
    }

    private Observer createObserver() {
        return new ObserverForwarder(this);
    }

    /**
     * Sets the load listener.
     *
     * @param listener the listener
     */
    public void setAdLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Chooses a source by the form of contentUrl. Empty gives a tracking ad, a URL starts a
     * network load, XML is parsed into a VastDocument, and anything else is passed on as tag data.
     * Does nothing without both listeners, or while the listener reports busy.
     */
    @Override
    protected void loadContent() {
        AdLog.logIfEnabled(false, "");
        if (listener == null)
            return;

        if (parameterListener == null)
            return;

        if (listener.isBusy())
            return;

        if(TextUtils.isEmpty(contentUrl)) {
            listener.onUpdate(null, AdUtils.createTrackingAd(parameterListener.getMasterTagId()));
        }else if(MarkupDetector.isUrl(contentUrl)) {

            // The request is kept so that pause() can cancel it.
            loadTask = NetworkRequests.startRequest(contentUrl, new ForwardingResponseHandler(this), new VastErrorLogger(this));
        }else if(MarkupDetector.isXmlContent(contentUrl)) {
            XmlParser parser = new XmlParser<>(VastDocument.class);
            try {
                listener.onUpdate(null, parser.parse(XmlParser.toStream(contentUrl)));
            } catch (IOException | XmlPullParserException ex) {
                // A parse failure is only logged; the listener gets no update.
                AdLog.logErrorWithCaller("Error parsing debug content!");
            }
        }else {
            // Non-URL, non-XML content is wrapped as tag data inside an AdResponse.
            AdContent content = new AdContent();
            content.setTagData(new AdTagData(null, contentUrl));

            AdResponse response = new AdResponse(null, content);
            listener.onUpdate(null, response);
        }
    }

    /**
     * Runs only once the device id is loaded. A STOPPED session starts afresh, any other state
     * resumes. It expects player to exist, which resume() ensures.
     */
    @Override
    protected void loadFromServer() {
        AdLog.logIfEnabled(false, "");
        if(isDeviceIdLoaded()) {
            if(player.getState() == BaseService.ServiceState.STOPPED)
                startSession();
            else
                resumeSession();
        }
    }

    /**
     * Pauses the session and cancels any running load before the base class marks the controller
     * PAUSED.
     */
    @Override
    public void pause() {
        if(player != null)
            pauseSession();

        if(loadTask != null)
            loadTask.cancel(true);

        super.pause();
    }

    /**
     * The expiry callback is set on every resume, so the session always reports to this
     * controller. super.resume() then reloads and sets RESUMED.
     */
    @Override
    public void resume() {
        if(player == null) {
            player = new AdSession();
        }

        player.setCallback(this);
        super.resume();
    }

    /**
     * Removes all observers and clears the request, so the session stops reporting here.
     */
    public void detachSession() {
        if(player == null)
            return;

        player.pause();
        player.deleteObservers();
        player.setParamsProvider(null);
    }

    public void freezeSession() {
        if (player == null)
            return;

        player.freeze();
    }

    public void pauseSession() {
        if (player == null)
            return;

        player.pause();
    }

    /**
     * Has no effect while interactive. Otherwise it restarts the session with stop followed by start.
     */
    public void reloadSession() {
        if(!isInteractive()) {
            stopSession();
            startSession();
        }
    }

    protected void resumeSession() {
        if (player == null)
            return;

        attachSession();
        player.resume();
    }

    public void startSession() {
        if (player == null)
            return;

        attachSession();
        player.start();
    }

    public void stopSession() {
        if (player == null)
            return;

        player.stop();
    }

    @Override
    public void setInteractive(boolean interactive) {
        super.setInteractive(interactive);
        // Entering interactive mode always stops the session.
        if(interactive) {
            stopSession();
        }
    }

    @Override
    public void setContentUrl(String contentUrl) {
        super.setContentUrl(contentUrl);
        // A non-empty content URL stops the session. start() then routes that content through loadContent().
        if(!TextUtils.isEmpty(contentUrl)) {
            stopSession();
        }
    }

    @Override
    public void onExpired() {
        if(listener != null) {
            listener.onFinished();
        }
    }
}
