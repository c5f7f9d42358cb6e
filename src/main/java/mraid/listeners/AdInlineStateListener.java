package mraid.listeners;

import com.ixridor.sdk.pub.views.AdInline;

/**
 * State callbacks for an AdInline: onAdReady when its expanded ad has opened, onAdClosed when it has
 * closed.
 */
public interface AdInlineStateListener {
	public void onAdReady(AdInline container);
	/**
	 * isVisible carries the new visibility of the given container.
	 */
	public void onAdVisibilityChanged(AdInline container, boolean isVisible);
	public void onAdClosed(AdInline container);
}
