package com.ixridor.sdk.containers;

import mraid.bridge.ReadinessTracker;

class ViewLoadedListener implements ReadinessTracker.Callback
{
	final WebContainer container;

	ViewLoadedListener( WebContainer container )
	{
		this.container = container;
	}

	@Override
	public void onReady( ContentLoader webView )
	{
		// While ready is false, every load posts another FinishRunnable. onContainerReady therefore
		// reaches the listener before onContainerShown.
		if ( !container.ready )
			container.post( new FinishRunnable( this ) );
		if ( container.loaderListener != null )
			container.loaderListener.onContainerReady( container );
	}
}
