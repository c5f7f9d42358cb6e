package com.ixridor.sdk.containers;

import android.os.Handler;
import android.os.Looper;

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
		// While ready is false, every load posts another ReadyRunnable. onContainerReady therefore
		// reaches the listener before onContainerShown. Posted to the main thread, not to the view:
		// an interstitial's container is not attached while it loads, and a detached view runs
		// nothing it is posted.
		if ( !container.ready )
			new Handler( Looper.getMainLooper() ).post( new ReadyRunnable( this ) );
		if ( container.loaderListener != null )
			container.loaderListener.onContainerReady( container );
	}
}
