package mraid.listeners;

import com.ixridor.sdk.pub.views.AdInline;

/**
 * Failure and load callbacks for an AdInline; the error arrives as a string. onAdClicked is the
 * loaded callback: the ad has been shown in the banner.
 */
public interface AdInlineFailureListener {
	public void onAdFailed(AdInline container, String error);
	public void onAdClicked(AdInline container);
}
