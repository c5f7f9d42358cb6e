/*
 * Video ad view that picks media from a VAST document and hands the chosen sources to a playback
 * queue. It plays them one player at a time on a surface fitted to the banner or the full
 * container. loadVideo fills the queue and reports onLoaded or onError. onStart reloads the
 * surface, takes the next queued player and plays it, and restartPlayer reports completion once
 * the queue yields no player. Event and progress tracking exist only for the AD_PLAYER type, and
 * setFullscreenController must be called before closing, toggling fullscreen or laying out with a
 * player.
 */
package com.ixridor.sdk.containers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.ixridor.sdk.controllers.CloseController;
import com.ixridor.sdk.controllers.MediaItemPicker;
import com.ixridor.sdk.controllers.MediaPlayerController;
import com.ixridor.sdk.controllers.OverlayController;
import com.ixridor.sdk.controllers.PlaybackQueue;
import com.ixridor.sdk.controllers.ProgressTracker;
import com.ixridor.sdk.controllers.SurfaceAdView;
import com.ixridor.sdk.controllers.VideoEventTracker;
import com.ixridor.sdk.controllers.VideoPlayerController;
import com.ixridor.sdk.controllers.VideoSettings;
import com.ixridor.sdk.controllers.ViewReparenter;
import com.ixridor.sdk.entities.LifecycleState;
import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.Dimen;
import com.ixridor.sdk.network.entities.ExpandMode;
import com.ixridor.sdk.network.entities.PlayerType;

import app.network.util.AdLog;
import ad.view.AdUtils;
import app.resources.DimenResources;

public class VideoInnerContainer extends BaseContainerView
	implements SurfaceAdView.StateListener,SurfaceAdView.HostView,CloseController.CloseListener {

	/**
	 * Parcel layout is the super state, then an int flag that is 1 when data is present, then the
	 * string only if the flag is 1; the reading constructor must consume the fields in this same
	 * order.
	 */
	static class SavedState extends View.BaseSavedState {
		
		public String data;

		public SavedState(Parcel source) {
			super(source);
			if(source.readInt() == 1){
				data = source.readString();
			}
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(data != null ? 1 : 0);
			if (data != null) {
				out.writeString(data);
			}
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new VideoSavedStateCreator();
		
	}

	/**
	 * loadVideo reports onLoaded or onError, playVideo reports onPlay, restartPlayer reports
	 * onPlaybackComplete when no player is left, onCloseClick reports onClose and refresh reports
	 * onContentShown.
	 */
	public interface InnerListener {
		void onPlay();

		void onPrepared();

		void onReady();

		void onClose(BaseContainerView container);
		
		void onPlaybackComplete(boolean canClose);		
		
		void onLoaded(BaseContainerView innerContainer);
		
		void onError(BaseContainerView innerContainer, String error);

		void onContentShown(BaseContainerView container);
	}

	public interface PlayTimeListener {
		void onPlayTimeUpdate(long millCur, long millMax);
	}
	
	final SurfaceAdView videoSizer;
	final CloseController closeButtonController;
	final OverlayController overlayController;
	final VideoPlayerController playerControls;
	final PlaybackQueue playbackQueue;
	final VideoEventTracker eventTracker;
	final ProgressTracker progressTracker;

	MediaItemPicker mediaPicker;	
	MediaPlayerController mediaPlayer;
	VideoSettings videoSettings; 
	final PlayerType playerType;
	
	PlayTimeListener playTimeListener;
	float touchDownX = 0;
	Container paramListener;
	InnerListener innerListener;
	boolean isPlaybackStarted = false;
	ViewReparenter fullscreenController;

	/**
	 * These listeners are assigned by field initializers, which run after the superclass
	 * constructor and before the constructor body, so the trackers and controllers built there
	 * receive non-null listeners.
	 */
	final MediaPlayerController.PlayerListener mediaPlayerListener = new PlayerStateListener(this);
	
	final VideoPlayerController.PlaybackListener playbackListener = new PlaybackControlListener(this);
	
	final OverlayController.OverlayListener overlayListener = new VideoOverlayListener(this);
	
	final MediaPlayerController.SurfaceProvider surfaceProvider = new SurfaceProvider(this);

	final ProgressTracker.ProgressListener progressListener = new QuartileListener(this);

	final VideoEventTracker.TrackingListener trackingListener = new TrackingListener(this);

	public VideoInnerContainer(Context context, InnerListener innerListener,
								Container paramListener, ExpandMode expandMode,
								PlayerType playerType, boolean expanded) {
		super(context);
		
		this.paramListener = paramListener;
		this.innerListener = innerListener;
		
		setBackgroundColor(Color.BLACK);
		
		this.playerType = playerType;
		
		Resources resources = getContext().getResources();
		// The DEFAULT expand mode uses the full container size dimension. Every other mode uses the
		// minimum size.
		float containerSize = resources.getDimension(expandMode==ExpandMode.DEFAULT?
				DimenResources.video_container_size:DimenResources.min_video_container_size);
		
		videoSizer = new SurfaceAdView(this,containerSize,playerType);
		videoSizer.setStateListener(this);
		
		videoSettings = new VideoSettings();
		playbackQueue = new PlaybackQueue();

		// Only the AD_PLAYER type gets event and progress trackers; for other types both stay
		// null, which is why resetTracking, onCloseClick and toggleFullscreen check them.
		if (playerType == PlayerType.AD_PLAYER) {
			eventTracker = new VideoEventTracker(trackingListener);
			progressTracker = new ProgressTracker(progressListener);
		}else {
			eventTracker = null;
			progressTracker = null;
		}
		
		playerControls = new VideoPlayerController(getContext(), this, playbackListener, expandMode, playerType);
		playerControls.setActive(false);

		setOnTouchListener(new VideoTouchListener(this));

		overlayController = new OverlayController(overlayListener);
		// The overlay starts in NO_VIDEO; loadVideo switches it to PREPARING and restartPlayer to
		// PAUSED or PLAYBACK_COMPLETE.
		overlayController.applyState(videoSettings, OverlayController.OverlayState.NO_VIDEO);
		overlayController.setExpanded(expanded);
		
		closeButtonController = new CloseController(this);
		addView(closeButtonController.getCloseButton(), closeButtonController.createDefaultParams());
		closeButtonController.setVisible(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		videoSizer.removeSurface();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		videoSizer.hide();
	}

	@Override
	public void destroy() {
		super.destroy();
		onDestroy();
	}

	@Override
	public void setNotReady() {
		super.setNotReady();
		videoSizer.show();
		updateLayout();
	}

	public MediaPlayerController getMediaPlayerController() {
		return mediaPlayer;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();		
		// Reloads the surface, replaces the player with the queue's next one, then plays it; if
		// the queue gives none, restartPlayer reports completion and playVideo does nothing.
		reloadSurface();
		restartPlayer();
		playVideo();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	public void reloadSurface() {
		videoSizer.reload();
	}
	
	
	void updateLayout() {

		// Nothing is resized until settings, the parameter source and a player are all present;
		// setVideoSettings and restartPlayer call this again once they are.
		if(videoSettings ==null)
		return;
		if(paramListener ==null)
		return;
		
		if (mediaPlayer == null)
			return;

		/* fullscreen uses the maximum container size, otherwise the banner size */
		Dimen maxView = (fullscreenController.getReparented()) ? 
				paramListener.getMaxSize() : videoSettings.getBannerSize();
		
		/* fit video into available area */
		Dimen resized = fitDimensions(maxView, new Dimen(mediaPlayer.getVideoWidth(),mediaPlayer.getVideoHeight()));

		// fitDimensions returns null when either size is null, for example when getMaxSize returns
		// null, and then the surface keeps its previous size.
		if (resized != null) {
			videoSizer.setSize(resized.width, resized.height);
		}
	}

	void openLink() {
		
		if (mediaPlayer == null)
			return;
		if (mediaPlayer.getSource() == null)
			return;

		// The click is tracked only when the picker has a tracking dispatcher, and before the
		// browser is opened.
		if (mediaPicker != null && mediaPicker.getTrackingDispatcher() != null) {
			mediaPicker.getTrackingDispatcher().trackClick(mediaPlayer.getSource().getTrackingData());
		}

		String address = mediaPlayer.getSource().getClickUrl();
		// Any exception from building or starting the view intent, such as no activity able to
		// handle it, is caught and only logged.
		try {

			// A URL with neither an http nor an https scheme gets an http prefix before parsing.
			if (!address.startsWith("http://") && !address.startsWith("https://"))
				address = "http://" + address;

			Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
			
			getContext().startActivity(openLink);

		} catch (Exception e) {
			AdLog.logErrorWithCaller("Error opening link: " + address);
		}
	}

	/* Replace media player with new object */
	public void restartPlayer() {
		if (mediaPlayer != null) {
			// The old player is released before it is replaced by the queue's next one.
			mediaPlayer.release();
		}
		
		mediaPlayer = playbackQueue.nextPlayer();
		
		if (mediaPlayer != null) {
			mediaPlayer.setListener(mediaPlayerListener);
			mediaPlayer.setSurfaceProvider(surfaceProvider);
			
			// The overlay is told whether the new source has video and is set to PAUSED; playback
			// itself starts only in playVideo.
			overlayController.setWithVideo(mediaPlayer.getSource().hasVideo());
			
			overlayController.applyState(videoSettings, OverlayController.OverlayState.PAUSED);
			
			if (videoSettings.isMuteOnInit())
				mediaPlayer.mute();

			playerControls.update();

			resetTracking();

			updateLayout();
		} else {
			
			// An empty queue ends playback: the overlay shows PLAYBACK_COMPLETE and the listener
			// learns whether the settings ask to close on completion.
			overlayController.applyState(videoSettings, OverlayController.OverlayState.PLAYBACK_COMPLETE);
			if (innerListener != null)
				innerListener.onPlaybackComplete(videoSettings.isCloseOnComplete());
		}
	}	

	public void playVideo() {
		/* play ONLY valid player */
		AdLog.logWarnWithCaller("play()"+playerType.toString());
		if (mediaPlayer != null) {
			overlayController.applyState(videoSettings, OverlayController.OverlayState.PLAYING);
			// The state is read before play because play can change it. onPlay is reported only
			// when starting from PREPARING or PREPARED.
			MediaPlayerController.PlayerState originalState = mediaPlayer.getState();
			mediaPlayer.play();
			if (originalState == MediaPlayerController.PlayerState.PREPARING || originalState == MediaPlayerController.PlayerState.PREPARED) {
				if(innerListener!=null){
					innerListener.onPlay();	
				}
				
			}
		}
	}

	@Override
	public void onCloseClick() {
		
		// For ad players a close records both the CLOSE and CLOSELINEAR events.
		if (eventTracker != null) {
			eventTracker.track(VideoEventTracker.VideoEvent.CLOSE);
			eventTracker.track(VideoEventTracker.VideoEvent.CLOSELINEAR);
		}
		
		// Fullscreen is left first, so the view is out of fullscreen before onClose is reported.
		if (fullscreenController.getReparented())
			fullscreenController.toggleReparent();			

		if (innerListener != null)
			innerListener.onClose(this);
	}	
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		super.onRestoreInstanceState(((SavedState) state).getSuperState());
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		
		return new SavedState(superState);
	}

	@Override
	protected void initView() {
	}
	
	void resetTracking(){
		// Resets both trackers for each new player, then reloads progress events only when the
		// picker, its tracking dispatcher, the player and its source all exist; non-ad players
		// return at once.
		if (eventTracker == null || progressTracker == null) return;			
			eventTracker.reset();
			progressTracker.reset();
		if (mediaPicker == null) return;
			if (mediaPicker.getTrackingDispatcher() == null) return;
		if (mediaPlayer == null) return;
			if (mediaPlayer.getSource() == null) return;
			progressTracker.loadEvents(mediaPicker.getTrackingDispatcher().getEventUrls(), mediaPlayer.getSource().getTrackingData());
	}

	public void toggleFullscreen() {		
		
		if (eventTracker != null) {
			// The event reflects the state before toggling: a view already in fullscreen records
			// EXIT_FULLSCREEN.
			eventTracker.track(fullscreenController.getReparented()? VideoEventTracker.VideoEvent.EXIT_FULLSCREEN:VideoEventTracker.VideoEvent.FULLSCREEN);			
		}
		
		fullscreenController.toggleReparent();
		
		// The controls get the new fullscreen state before the layout switches to the maximum
		// container size.
		playerControls.setFullscreen(fullscreenController.getReparented());
		playerControls.update();
		updateLayout();
	}
	
	public void setFullscreenController(ViewReparenter fullscreenController) {
		this.fullscreenController = fullscreenController;
	}

	public void setInnerListener(InnerListener innerListener) {
		this.innerListener = innerListener;
	}	

	public void setParamListener(Container paramListener) {
		this.paramListener = paramListener;
	}

	public void setPlayTimeListener(PlayTimeListener playTimeListener) {
		this.playTimeListener = playTimeListener;
	}

	public void setVideoSettings(VideoSettings videoSettings) {
		this.videoSettings = videoSettings;
		updateLayout();
	}

	/*
	 * Resize current view into original media size (scale up), but in range of
	 * current view size
	 */
	Dimen fitDimensions(Dimen maxSize, Dimen original) {

		if (maxSize == null)
			return null;
		if (original == null)
			return null;

		/* using aspect ratio for scaling purpose */
		float videoRatio = (float) original.width / original.height;
		int maxWidth = maxSize.width;
		int maxHeight = maxSize.height;

		/* compare with aspect of available space */
		float frameRatio = (float) maxWidth / maxHeight;

		/* use width and update height */
		if (videoRatio > frameRatio) {
			// Video wider than the frame fills the width: 1280 by 720 in 1080 by 1920 gives ratio
			// 1.78 against 0.56, so the result is 1080 by 607.
			return new Dimen(maxWidth, (int) (maxWidth / videoRatio));
		} else {/* use height and update width */
			// Otherwise the height is filled: 1280 by 720 in 320 by 50 gives ratio 1.78, not above
			// 6.4, so the result is 88 by 50. The int casts truncate toward zero.
			return new Dimen((int) (maxHeight * videoRatio), maxHeight);
		}

	}

	@Override
	public void onStateChanged(LifecycleState state) {
		AdLog.logIfEnabled(true,state.toString() + " " + playerType.toString() );

		if (mediaPlayer != null)
			mediaPlayer.onLifecycleChanged(state);
		
		updateLayout();
	}

	@Override
	public void setReady() {
		super.setReady();
	}
	
	public void loadVideo(VideoSettings videoSettings, VastDocument vast) {
		/* listener must exist to report loading results */
		if (innerListener == null)
			return;
		if (videoSettings == null)
			return;

		this.videoSettings = videoSettings;
		
		overlayController.applyState(videoSettings, OverlayController.OverlayState.PREPARING);

		mediaPicker = new MediaItemPicker(getContext(), AdUtils.getUsableScreenSize(getContext()), vast);
		mediaPicker.pickItems();
		
		/* verify loaded creative */
		if (!mediaPicker.hasItems()) {
			// With no usable item the queue is left untouched and onLoaded is not sent.
			innerListener.onError(this,"Failed to find a valid media object to load!");
			return;
		}
		
		playbackQueue.addSources(mediaPicker.getItems());
		
		playbackQueue.fillActivePlayers();

		// No player is installed here; restartPlayer, as run by onStart, takes one from the queue.
		innerListener.onLoaded(this);
	}

	@Override
	public void refresh(int... properties) {
		
		// The property codes are ignored.
		if(innerListener!=null)
			innerListener.onContentShown(this);		
	}
}
