/*
 * Loads one ad entity and hands it to an AdListener, either from contentUrl or through an
 * AdRequestController. The result is kept in entity, so loadFromServer replays a cached AdResponse
 * or VastDocument instead of requesting again until reset clears it. init must run before any
 * load: it builds the request controller and wires it to the parameter, params and request
 * listeners. Those listeners are recreated only when they are null.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.text.TextUtils;

import mraid.bridge.NetworkRequests;
import app.network.util.AdLog;
import app.network.util.MarkupDetector;
import app.ads.sdk.collections.MultiValueMap;
import net.rentarex.TextLoadRequest;
import ad.view.AdUtils;
import app.xmlrules.binding.XmlParser;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.AdContent;
import com.ixridor.sdk.network.entities.AdResponse;
import com.ixridor.sdk.network.entities.AdTagData;
import com.ixridor.sdk.network.entities.BaseEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class AdController extends BaseAdController {

	public interface AdListener {
		void onVastLoaded(VastDocument document);

		void onAdLoaded(AdResponse response);

		void onAdError(String message);
	}

	double price;
	/**
	 * -1 means unset, and loadContent refuses to run until setMasterTagId gives another value.
	 */
	int masterTagId = -1;
	int fallbackMasterTagId = -1;
	boolean loadStarted = false;
	ArrayList<String> tags = new ArrayList<>();
	MultiValueMap keyValues = MultiValueMap.create(new HashMap<String, String>());
	MultiValueMap mswValues = MultiValueMap.create(new HashMap<String, String>());
	HashMap<String, String> customData;
	/**
	 * The loaded result, either an AdResponse or a VastDocument; null means nothing is cached.
	 */
	BaseEntity entity;

	transient AdListener adListener;
	private TextLoadRequest loadTask;
	transient AdRequestController requestController;

	/**
	 * Created during field initialization, before the constructor body runs; init recreates it
	 * only if it is null.
	 */
	transient AdRequestController.RequestListener requestListener = createRequestListener();

	transient BaseController.ParameterListener parameterListener = createParameterListener();

	private BaseController.ParameterListener createParameterListener() {
		return new AdRequestDataSource(this);
	}

	private AdRequestController.RequestListener createRequestListener() {
		return new ContentLoadListener(this);
	}

	public AdController(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void loadContent() {
		if (masterTagId == -1) {
			AdLog.logError("No masterTagId set!");
			reset();
			return;
		}
		loadStarted = true;
		// contentUrl is classified in this order: empty, then URL, then XML, and anything else is
		// treated as raw tag text.
		if (TextUtils.isEmpty(contentUrl)) {
			// With no content, a tracking-only ad for the master tag is built and delivered at
			// once, with no network call.
			entity = AdUtils.createTrackingAd(parameterListener.getMasterTagId());

			adListener.onAdLoaded((AdResponse) entity);
		} else if (MarkupDetector.isUrl(contentUrl)) {
			// The network answer arrives later through ResponseListener, and failures through
			// VastErrorListener. loadTask is kept so that pause can cancel it.
			loadTask = NetworkRequests.startRequest(contentUrl,
					new ResponseListener(this),
					new VastErrorListener(this));
		} else if (MarkupDetector.isXmlContent(contentUrl)) {
			XmlParser<VastDocument> parser = new XmlParser<>(VastDocument.class);
			try {
				entity = parser.parse(XmlParser.toStream(contentUrl));
				adListener.onVastLoaded((VastDocument) entity);
			} catch (IOException | XmlPullParserException e) {
				// On a parse failure, the earlier entity is cleared and the listener hears of the
				// error.
				AdLog.logErrorWithCaller("Error parsing debug content!");
				reset();
				adListener.onAdError("Error parsing debug content!");
			}
		} else {

			// Any other text is wrapped in AdTagData inside a new AdResponse, which is cached and
			// delivered as a loaded ad.
			AdContent content = new AdContent();
			AdTagData tagData = new AdTagData(null, contentUrl);
			content.setTagData(tagData);

			AdResponse response = new AdResponse(null, content);
			entity = response;
			adListener.onAdLoaded(response);
		}
	}

	@Override
	protected void loadFromServer() {
		// With nothing cached, a server request starts, and its result reaches requestListener.
		if (entity == null) {
			loadStarted = true;
			requestController.loadAd();
		} else if (adListener != null) {
			// already loaded - deliver result
			if (entity instanceof AdResponse) {
				adListener.onAdLoaded((AdResponse) entity);
			} else {
				// Any entity that is not an AdResponse is treated as a VastDocument.
				adListener.onVastLoaded((VastDocument) entity);
			}
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (loadTask != null) {
			// Cancels an in-flight request that loadContent started for a URL.
			loadTask.cancel(true);
		}
	}

	public BaseEntity getEntity() {
		return entity;
	}

	public void reset() {
		// With entity cleared, the next loadFromServer starts a fresh request.
		started = false;
		entity = null;
	}

	public void init(Context context) {
		started = false;
		this.context = context;
		if (parameterListener == null) {
			parameterListener = createParameterListener();
		}
		if (paramsProvider == null) {
			paramsProvider = createParamsProvider();
		}

		if (requestListener == null) {
			requestListener = createRequestListener();
		}

		// Each call builds a fresh request controller, so calling init again drops the old one
		// together with its wiring.
		requestController = new AdRequestController();
		requestController.setParamsProvider(paramsProvider);
		requestController.setCallback(requestListener);
		requestController.setParameterListener(parameterListener);
		setParameterListener(parameterListener);
	}

	public void setTags(ArrayList<String> tags) {

		// A null list keeps the current one; otherwise the caller's list object itself is stored.
		if (tags == null) return;
		this.tags = tags;
	}

	@Deprecated
	public void setParams(HashMap<String, String> parameters) {
		// null leaves keyValues unchanged. Otherwise the previous entries are replaced entirely.
		if (parameters == null) return;
		keyValues.clear();
		keyValues.putAll(parameters);
	}

	public void setMasterTagId(int masterTagId) {
		this.masterTagId = masterTagId;
	}

	public void setAdListener(AdController.AdListener adListener) {
		this.adListener = adListener;
	}
}
