package mraid.listeners;

import com.ixridor.sdk.pub.views.AdInline;

public interface AdInlineStateListener {
	public void onAdReady(AdInline container);
	/**
	 * isVisible carries the new visibility of the given container.
	 */
	public void onAdVisibilityChanged(AdInline container, boolean isVisible);
	public void onAdClosed(AdInline container);
}
