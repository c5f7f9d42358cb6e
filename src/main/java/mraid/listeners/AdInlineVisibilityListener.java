package mraid.listeners;

import com.ixridor.sdk.pub.views.AdInline;

/**
 * Notified with the AdInline whose visibility changed, with one callback per direction.
 */
public interface AdInlineVisibilityListener {
	public void onAdShown(AdInline container);
	public void onAdHidden(AdInline container);
}
