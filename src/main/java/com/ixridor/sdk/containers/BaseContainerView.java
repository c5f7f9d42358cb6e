/*
 * Abstract RelativeLayout base for ad content views. It keeps their position, size, visibility and
 * viewable percentage, plus ready and destroyed flags. View setup and property refresh are left to
 * subclasses, and the lifecycle hooks are empty here so subclasses override only the ones they
 * need.
 */
package com.ixridor.sdk.containers;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.network.entities.Dimen;

import mraid.bridge.MraidBridge;

/**
 * Abstract class for a container.
 * */
public abstract class BaseContainerView extends RelativeLayout{
	
	/** Current position */	
	protected Point currentPosition = new Point(0,0);
	
	/** Current size */
	protected Dimen size = new Dimen(0,0);
		
	protected boolean visibleState = false;

	/* Percentage of the ad surface visible on screen */
	protected int viewablePercentage;
	
	public BaseContainerView(Context context) {
		super(context);
		// initView runs inside the superclass constructor chain, before any subclass field
		// initializer, so an override must not rely on subclass fields.
		initView();
	}
	
	protected abstract void initView();
	
	public void onResume(){
		// Empty
	}
	
	public void onPause(){
		// Empty
	}
	
	public void onDestroy(){
		// Empty
	}
	
	public void onStop(){
		 
	}
	
	public void onStart(){
		
	}
	
	public void onFinish(){
		
	}

	private boolean isReady = false;
	public void setReady(){
		isReady = true;		
	}
	
	protected boolean isReady() {
		return isReady;
	}

	public void setNotReady() {
		isReady = false;		
	}	

	public void setCurrentPosition(Point currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	public void setCurrentPositionWithUpdate(Point currentPosition) {
		this.currentPosition = currentPosition;
		// Refreshes only the current position.
		refresh(MraidBridge.PROP_CURRENT_POSITION);
	}
	
	public abstract void refresh(int...properties); 

	private boolean destroyed = false;

	/**
	 * Only sets the flag that isDestroyed reports; removing the view and releasing resources are
	 * left to overrides.
	 */
	public void destroy(){
		destroyed = true;
	}

	public boolean isDestroyed(){
		return destroyed;
	}

	public void setSize(Dimen size) {
		this.size  = size;
	}
	
	public void setViewablePercentage(int percentage) {
		this.viewablePercentage = percentage;
	}
	
	public void setVisibleState(boolean isActive){
		this.visibleState = isActive; 
	}
	
}
