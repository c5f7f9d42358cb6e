package mraid.listeners;

import com.ixridor.sdk.pub.views.AdInline;

/**
 * Failure and click callbacks for an AdInline; the error arrives as a string.
 */
public interface AdInlineFailureListener {
	public void onAdFailed(AdInline container, String error);
	public void onAdClicked(AdInline container);
}
