package com.ixridor.sdk.containers;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixridor.sdk.controllers.DelayedPoster;
import com.ixridor.sdk.controllers.MraidController;
import com.ixridor.sdk.controllers.OrientationController;
import com.ixridor.sdk.controllers.PlaybackTracker;
import com.ixridor.sdk.controllers.SurfaceAdView;
import com.ixridor.sdk.controllers.ThrottledPoster;
import com.ixridor.sdk.controllers.ViewabilityRefresher;

import mraid.listeners.ContainerListener;
import mraid.listeners.MraidStateListener;
import shared.sdk.core.tracking.ObservableView;

/**
 * Base for containers hosting one content view of type T, created once in the constructor.
 */
public abstract class BaseMediaContainer<T extends BaseContainerView> extends BaseCoreContainer implements
		DelayedPoster.ViewProvider,SurfaceAdView.HostView{
	
	protected final MraidStateListener eventListener;

	public abstract void onContentLoaded(BaseContainerView contentView);

	public abstract void onContentShown(T contentView);

	protected final RelativeLayout containerLayout;	
	protected final RelativeLayout.LayoutParams containerParams;

	protected final T contentView;

	protected DelayedPoster timerController;
	protected final MraidController orientationController;
	protected PlaybackTracker viewabilityController;
	protected ThrottledPoster fullscreenController;	

	private boolean isEnded = false;
	protected ObservableView observableView;
	
	protected BaseMediaContainer(Context context, MraidStateListener eventListener) {
		super(context);

		this.eventListener = eventListener;
		this.sizeController = new ViewabilityRefresher(containerSizeListener);
		
		this.timerController = new DelayedPoster(this);
		this.fullscreenController = new ThrottledPoster(this);

		// -1 is MATCH_PARENT for both sizes and RelativeLayout.TRUE for the centering rule.
		containerParams = new RelativeLayout.LayoutParams(-1,-1);
		containerParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);

		containerLayout = new RelativeLayout(getContext());

		orientationController = new MraidController(getContext());
		viewabilityController = new PlaybackTracker(viewabilityListener);

		// Runs before subclass fields are initialized, so createContentView must not rely on them.
		this.contentView = createContentView(context);
	}
	
	protected abstract T createContentView(Context context);

	protected void showContent(BaseContainerView contentView){
		this.setVisibility(VISIBLE);
		getScreenSize();		
		
		// A view can have only one parent, so it is detached first.
		if(contentView.getParent()!=null)
			((ViewGroup)contentView.getParent()).removeView(contentView);
		addView(contentView,screenSize.width,screenSize.height);
		// The content is screen-sized and placed with its top edge on the last row of that height.
		contentView.setY(screenSize.height-1);
		
		if(contentView instanceof WebContainer){
			timerController.post(new PostAttachRunnable(this,contentView));
		}
	}
	
	protected void scheduleLoad(BaseContainerView view){
		timerController.postDelayed(new DelayedLoadRunnable(this,view),0);
	}
	
	protected void hideContent(BaseContainerView contentView,boolean invisible){
		contentView.setX(0);		
		contentView.setY(0);		
		removeView(contentView);
	}
	
	protected void markLoaded(boolean result){		
		// From here on, init() returns true and delayed load checks stop. observableView must be
		// set by then.
		isEnded = true;
		observableView.setLoaded(true);
	}	
	
	/* monitor ad size and state */
	protected ContainerListener loadListener = new ContainerLoadListener(this);		
	
	@Override
	public void onAttached(){
		super.onAttached();
	}
	
	@Override
	public void generateUniqueId(){
		super.generateUniqueId();
	}
	
	public boolean init() {
		return isEnded;		
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){		
		((ViewabilityRefresher)this.sizeController).refreshOrientation();		
	}
	
	@Override
	public void destroy(){
		// Pollers are released and nulled, so a repeated destroy skips release.
		super.destroy();
		
		if(this.timerController!=null)
			this.timerController.release();			
		this.timerController = null;
		
		if(this.fullscreenController!=null)
			this.fullscreenController.release();
		this.fullscreenController = null;
	}
	
	private OrientationController.ContextHost containerSizeListener = new ControllerHostAdapter(this);
	

	/* track views visibility using this callback */
	private PlaybackTracker.PlaybackTrackerListener viewabilityListener = new ViewabilityListener(this);
	

}
