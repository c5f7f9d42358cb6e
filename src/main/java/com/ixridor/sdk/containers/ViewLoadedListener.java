package com.ixridor.sdk.containers;

import mobile.ads.sdk.loaders.LoadWatcher;

class ViewLoadedListener implements LoadWatcher.Callback
{
	final WebContainer container;

	ViewLoadedListener( WebContainer container )
	{
		this.container = container;
	}

	@Override
	public void onLoaded( ContentLoader webView )
	{
		// While ready is false, every load posts another FinishRunnable. onContentLoaded therefore
		// reaches the listener before onAdReady.
		if ( !container.ready )
			container.post( new FinishRunnable( this ) );
		if ( container.loaderListener != null )
			container.loaderListener.onContentLoaded( container );
	}
}
