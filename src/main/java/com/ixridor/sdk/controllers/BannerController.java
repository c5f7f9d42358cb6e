/*
 * Turns a loaded ad entity into a displayable container and launches it in the ad activity. load
 * builds a WebContainer for an AdResponse or a VideoInnerContainer for a VastDocument. The helper
 * listeners then report success or failure to the BannerListener. launch hands the existing
 * containers to the application's ContainerHolder before starting AdActivity, and release destroys
 * them. The helper classes hold this controller and read its package-private fields directly, so
 * those fields are shared state.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import app.ads.activity.AdActivity;
import ad.view.AdUtils;
import ad.view.ContainerHolder;
import app.resources.DimenResources;
import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.containers.Container;
import com.ixridor.sdk.containers.VideoInnerContainer;
import com.ixridor.sdk.containers.WebContainer;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.AdResponse;
import com.ixridor.sdk.network.entities.AnimationType;
import com.ixridor.sdk.network.entities.BaseEntity;
import com.ixridor.sdk.network.entities.Dimen;
import com.ixridor.sdk.network.entities.ExpandMode;
import com.ixridor.sdk.network.entities.PlayerType;

public class BannerController {

	public interface BannerListener {
		void onBannerLoaded(BaseContainerView view);

		void onBannerLoadFail(String reason);
	}

	public interface VideoSettingsProvider {
		VideoSettings getSettings();
	}

	/**
	 * Computed on the first getScreenSize call and then cached for the life of the controller.
	 */
	private Dimen screenSize;
	private AnimationType animationType = AnimationType.FADE;

	transient WebContainer container;
	/**
	 * Forwards video load and error events to listener.
	 */
	VideoInnerContainer.InnerListener videoListener = new ContainerEventForwarder(this);

	/**
	 * The placement reported to the video container: inline, sized to the screen.
	 */
	Container placementInfo = new InlinePlacementInfo(this);
	transient VideoInnerContainer videoContainer;
	transient BannerListener listener;
	transient Context context;
	String uniqueId;
	/**
	 * Sent to the activity as DIM_OVERLAY_ENABLED; it is true unless code in this package changes
	 * it.
	 */
	boolean dimOverlayEnabled = true;
	private transient VideoSettingsProvider settingsProvider;

	public BannerController(Context context, String uniqueId, VideoSettingsProvider settingsProvider) {
		this.context = context;
		this.uniqueId = uniqueId;
		this.settingsProvider = settingsProvider;
	}

	private WebContainer createContainer() {
		return new WebContainer(context, new InterstitialContainerListener(this), new InterstitialPlacementInfo(this));
	}

	public void launch() {
		// The application object must implement ContainerHolder.ContainerProvider, or this cast
		// throws ClassCastException.
		ContainerHolder.ContainerProvider app = (ContainerHolder.ContainerProvider) context.getApplicationContext();
		// Whichever containers exist are registered; when both exist, the video one is set last.
		if (getContainer() != null) {
			app.getContainerHolder().setContainer(getContainer());
		}
		if (getVideoContainer() != null) {
			app.getContainerHolder().setContainer(getVideoContainer());
		}
		Bundle bundle = new Bundle();
		// The animation travels as its numeric value and is FADE unless changed.
		bundle.putInt("OUTPUT_ANIMATION_TYPE", animationType.getValue());
		AdActivity.launch(context, new ActivityLaunchParams(this, bundle));
	}

	public Dimen getScreenSize() {
		if (screenSize == null) {
			screenSize = AdUtils.getUsableScreenSize(context);
		}
		return screenSize;
	}

	public WebContainer getContainer() {
		return container;
	}

	public VideoInnerContainer getVideoContainer() {
		return videoContainer;
	}

	/**
	 * Destroys and drops both containers, so a later load or launch starts without them.
	 */
	public void release() {
		if (container != null) {
			container.destroy();
		}
		container = null;

		if (videoContainer != null) {
			videoContainer.destroy();
		}
		videoContainer = null;

	}

	public void load(BaseEntity entity) {
		// With no listener, load does nothing and reports no failure, so the listener must be set
		// first.
		if (listener == null) {
			return;
		}
		if (entity == null) {
			listener.onBannerLoadFail("No ad serving entity provided");
			return;
		}
		// An entity of any other type is ignored, with no callback.
		if (entity instanceof AdResponse) {
			AdResponse response = (AdResponse) entity;
			String tagSrc = AdResponse.getTagSrc(response);
			// The web container is created here but reaches the listener only once
			// InterstitialContainerListener sees it shown.
			container = createContainer();
			container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			container.setImpressionUrl(AdResponse.getTrackingUrl(response));

			container.evaluateUrl(tagSrc, true, false, false);
		} else if (entity instanceof VastDocument) {
			VastDocument document = (VastDocument) entity;
			// The provider's settings are cloned, so the forced close mode and banner size do not
			// change the provider's instance.
			VideoSettings settings = settingsProvider.getSettings().clone();
			settings.setCloseButtonMode(VideoSettings.CloseButtonMode.ALWAYS);
			settings.setBannerSize(getScreenSize());
			// On the video path, success and failure arrive later through videoListener.
			videoContainer = new VideoInnerContainer(context, videoListener, placementInfo, ExpandMode.DEFAULT, PlayerType.AD_PLAYER, false);
			float size = context.getResources().getDimension(DimenResources.video_container_size);
			// The reparenter gets the video container through ContainerViewProvider and uses the
			// dimension resource as its size.
			ViewReparenter reparenter = new ViewReparenter(context, new ContainerViewProvider(this), size);
			videoContainer.setFullscreenController(reparenter);
			videoContainer.loadVideo(settings, document);
		}
	}

	public void setListener(BannerListener bannerListener) {
		listener = bannerListener;
	}
}
