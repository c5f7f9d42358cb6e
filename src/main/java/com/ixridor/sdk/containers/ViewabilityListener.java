package com.ixridor.sdk.containers;

import com.ixridor.sdk.controllers.PlaybackTracker;

/**
 * Maps tracker callbacks onto contentView: active is 100 percent, inactive 0. The viewable
 * percentage is rounded, so 49.6 becomes 50. Nothing happens while contentView is null.
 */
class ViewabilityListener implements PlaybackTracker.PlaybackTrackerListener {
	
	final BaseMediaContainer container;
	
	ViewabilityListener(BaseMediaContainer container){
		this.container = container;
	}

	@Override
	public void onActiveChanged(boolean active) {
		if (container.contentView != null) {
			container.contentView.setVisibleState(active);
			container.contentView.setViewablePercentage(active? 100:0);
		}
		
	}

	@Override
	public void onViewablePercentageChanged(float percentage) {
				
		if(container.contentView!=null)
			container.contentView.setViewablePercentage(Math.round(percentage));
	}
	
}
