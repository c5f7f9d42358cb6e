package com.ixridor.sdk.containers;

import app.network.util.AdLog;
import mraid.bridge.EventDispatcher;
import ad.view.AdUtils;

class ContainerEventListener implements EventDispatcher.ReadyListener
{
	final WebContainer container;

	ContainerEventListener( WebContainer container )
	{
		this.container = container;

	}

	@Override
	public void onPageLoaded( ContentLoader sender, String html, boolean visible )
	{

		if ( container.loaderListener != null )
		{
			// Compares with the container's loadedHtml, which this listener does not update. No
			// comparison is made when no listener is set. True when the page holds what was loaded;
			// a page loaded from a URL (two-part expand) has no HTML to compare and counts as loaded.
			boolean loaded = container.loadedHtml == null || AdUtils.areHtmlEqual( container.loadedHtml, html );
			container.loaderListener.onContainerChanged( container, loaded );
		}

	}

	@Override
	public void onMessage( ContentLoader sender, String text )
	{
		// Messages are only logged and not acted on.
		AdLog.logWarnWithCaller( text );

	}
}
