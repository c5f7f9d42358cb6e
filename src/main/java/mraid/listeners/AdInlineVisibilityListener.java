package mraid.listeners;

import com.ixridor.sdk.pub.views.AdInline;

/**
 * Click callbacks for an AdInline: onAdShown when the ad is clicked, onAdHidden when the ad takes
 * the user out of the app.
 */
public interface AdInlineVisibilityListener {
	public void onAdShown(AdInline container);
	public void onAdHidden(AdInline container);
}
