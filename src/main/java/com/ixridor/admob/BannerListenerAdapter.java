/*
 * Receives AdInline failure, state and visibility callbacks and passes them to the mediation
 * banner listener. AdformCustomEventBanner registers a single instance for all three roles.
 */
package com.ixridor.admob;

import com.ixridor.sdk.pub.views.AdInline;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import mraid.listeners.AdInlineFailureListener;
import mraid.listeners.AdInlineStateListener;
import mraid.listeners.AdInlineVisibilityListener;

public class BannerListenerAdapter implements AdInlineFailureListener, AdInlineStateListener, AdInlineVisibilityListener
{
	private CustomEventBannerListener listener;
	/**
	 * The view given at construction is what this adapter hands to the mediation listener, not the
	 * AdInline argument of the callback.
	 */
	private AdInline adView;

	public BannerListenerAdapter(CustomEventBannerListener listener, AdInline adView)
	{
		this.listener = listener;
		this.adView = adView;
	}

	@Override
	public void onAdClicked(AdInline adInline)
	{
		listener.onAdLoaded(adView);
	}

	@Override
	public void onAdClosed(AdInline adInline)
	{
		listener.onAdClosed();
	}

	@Override
	public void onAdFailed(AdInline adInline, String message)
	{
		// The failure message is dropped; the listener always gets error code 0.
		listener.onAdFailedToLoad(0);
	}

	@Override
	public void onAdHidden(AdInline adInline)
	{
		listener.onAdLeftApplication();
	}

	@Override
	public void onAdReady(AdInline adInline)
	{
		listener.onAdClicked();
		listener.onAdOpened();

	}

	@Override
	public void onAdShown(AdInline adInline)
	{
		listener.onAdClicked();

	}

	/**
	 * Visibility changes are ignored and nothing is forwarded.
	 */
	@Override
	public void onAdVisibilityChanged(AdInline adInline,boolean visible)
	{

	}


}
