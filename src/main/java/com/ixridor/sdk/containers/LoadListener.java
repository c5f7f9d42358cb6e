package com.ixridor.sdk.containers;

import app.network.util.AdLog;

class LoadListener implements ContentLoader.Listener
{
	final WebContainer container;

	LoadListener( WebContainer container )
	{
		this.container = container;
	}

	@Override
	public void onErrorLoading( ContentLoader source, String error )
	{
		// Errors are only logged, so loaderListener gets no onContainerHidden for a failed load.
		AdLog.logError( "onErrorLoading! " + error );
	}

	@Override
	public void onFinishLoading( ContentLoader source, String loadedUrl )
	{
		AdLog.logWarnWithCaller( "onFinishLoading" );
		// With no loaderListener set, a finished load is only logged.
		if ( container.loaderListener != null )
			container.loaderListener.onContainerHidden( container );
	}
}
