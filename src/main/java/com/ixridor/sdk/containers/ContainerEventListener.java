package com.ixridor.sdk.containers;

import app.network.util.AdLog;
import mobile.ads.sdk.loaders.PageWatcher;
import ad.view.AdUtils;

class ContainerEventListener implements PageWatcher.ReadyListener
{
	final WebContainer container;

	ContainerEventListener( WebContainer container )
	{
		this.container = container;

	}

	@Override
	public void onPageLoaded( ContentLoader sender, String url, boolean visible )
	{

		if ( container.loaderListener != null )
		{
			// Compares with the container's loadedUrl, which this listener does not update. No
			// comparison is made when no listener is set.
			boolean urlChanged = !AdUtils.areHtmlEqual( container.loadedUrl, url );
			container.loaderListener.onUrlLoaded( container, urlChanged );
		}

	}

	@Override
	public void onMessage( ContentLoader sender, String variableName )
	{
		// Messages are only logged and not acted on.
		AdLog.logWarnWithCaller( variableName );

	}
}
