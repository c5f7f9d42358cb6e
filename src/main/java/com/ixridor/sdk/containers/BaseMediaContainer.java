/*
 * Generic host for one content view of type T, built by createContentView at the end of the
 * constructor. attachContent adds a view off screen and, for web content, posts an
 * injectContentLoaded call. The load listener then schedules a DelayedLoadRunnable, which moves
 * the view to the origin and removes it unless the container is destroyed or ended, or its
 * observable view is shown. Two posters, the orientation refresher and the viewability tracker are
 * created here, and destroy releases the posters once.
 */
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
import com.ixridor.sdk.controllers.OrientationRefresher;

import mraid.listeners.ContainerListener;
import mraid.listeners.MraidStateListener;
import shared.sdk.core.tracking.ObservableView;

public abstract class BaseMediaContainer<T extends BaseContainerView> extends BaseCoreContainer implements
		DelayedPoster.ViewProvider,SurfaceAdView.HostView{
	
	protected final MraidStateListener eventListener;

	public abstract void onContentLoaded(BaseContainerView contentView);

	public abstract void onContentShown(T contentView);

	protected final RelativeLayout containerLayout;	
	protected final RelativeLayout.LayoutParams containerParams;

	protected final T contentView;

	protected DelayedPoster timerController;
	protected final MraidController mraidController;
	protected PlaybackTracker viewabilityController;
	protected ThrottledPoster viewabilityPoster;	

	private boolean isEnded = false;
	protected ObservableView observableView;
	
	protected BaseMediaContainer(Context context, MraidStateListener eventListener) {
		// Field initializers, including contextHost and viewabilityListener declared further down,
		// run right after super returns, so both are set before the controllers below receive
		// them.
		super(context);

		this.eventListener = eventListener;
		this.orientationController = new OrientationRefresher(contextHost);
		
		this.timerController = new DelayedPoster(this);
		this.viewabilityPoster = new ThrottledPoster(this);

		containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		containerParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

		containerLayout = new RelativeLayout(getContext());

		mraidController = new MraidController(getContext());
		viewabilityController = new PlaybackTracker(viewabilityListener);

		// createContentView runs before a subclass constructor has finished, so subclass fields
		// are not yet initialized when it is called.
		this.contentView = createContentView(context);
	}
	
	protected abstract T createContentView(Context context);

	protected void attachContent(BaseContainerView contentView){
		this.setVisibility(VISIBLE);
		// The result is not kept; the call comes before the reads of screenSize below.
		getScreenSize();		
		
		// Android rejects adding a view that already has a parent, so it is detached first.
		if(contentView.getParent()!=null)
			((ViewGroup)contentView.getParent()).removeView(contentView);
		addView(contentView,screenSize.width,screenSize.height);
		// Places the view one pixel above the bottom edge, for example at y 1919 on a 1920 pixel
		// high screen, so almost all of it sits off screen until presentContent resets it to 0,0.
		contentView.setY(screenSize.height-1);
		
		if(contentView instanceof WebContainer){
			timerController.post(new PostAttachRunnable(this,contentView));
		}
	}
	
	protected void scheduleLoad(BaseContainerView view){
		timerController.postDelayed(new DelayedLoadRunnable(this,view),0);
	}
	
	protected void presentContent(BaseContainerView contentView,boolean animate){
		contentView.setX(0);		
		contentView.setY(0);		
		removeView(contentView);
	}
	
	protected void markEnded(boolean result){		
		// From here on, isEnded() returns true and delayed load checks stop. observableView must be
		// set by then.
		isEnded = true;
		observableView.setEnded(true);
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
	
	public boolean isEnded() {
		return isEnded;		
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){		
		((OrientationRefresher)this.orientationController).refreshOrientation();		
	}
	
	@Override
	public void destroy(){
		// The posters are released and nulled, so a repeated destroy skips release.
		super.destroy();
		
		if(this.timerController!=null)
			this.timerController.release();			
		this.timerController = null;
		
		if(this.viewabilityPoster!=null)
			this.viewabilityPoster.release();
		this.viewabilityPoster = null;
	}
	
	private OrientationController.ContextHost contextHost = new ControllerHostAdapter(this);
	

	/* track views visibility using this callback */
	private PlaybackTracker.PlaybackTrackerListener viewabilityListener = new ViewabilityListener(this);
	

}
