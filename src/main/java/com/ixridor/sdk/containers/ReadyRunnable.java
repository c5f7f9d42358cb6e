/*
 * Deferred step that marks the ViewLoadedListener's container ready, fires the ready event in its
 * web view and then tells the loader listener that the container is shown.
 */
package com.ixridor.sdk.containers;

/**
 * Posted to the container by ViewLoadedListener, so it runs later on the container's thread.
 */
class ReadyRunnable implements Runnable
{
	final ViewLoadedListener owner;

	ReadyRunnable( ViewLoadedListener owner )
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// The container may be destroyed between post and run; if so, it is not marked ready.
		if ( owner.container.isDestroyed() )
			return;
		// Setting ready stops ViewLoadedListener from posting further runs.
		owner.container.ready = true;
		// This runs after ready is set and before the listener is called, so the listener runs
		// with the page already told.
		owner.container.webView.onReady();

		// loaderListener is optional. Without it, the page still gets the ready event.
		if ( owner.container.loaderListener != null )
			owner.container.loaderListener.onContainerShown( owner.container );
	}
}
