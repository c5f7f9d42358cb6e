/*
 * Translates AdOverlay click, shown, error, leave and ready callbacks into
 * CustomEventInterstitialListener calls. AdformCustomEventInterstitial registers one instance for
 * all three listener roles.
 */
package com.ixridor.admob;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import app.overlay.AdOverlay;

public class InterstitialListenerAdapter implements AdOverlay.EventListener, AdOverlay.AdShownListener, AdOverlay.StateListener
{
	private CustomEventInterstitialListener listener;

	public InterstitialListenerAdapter(CustomEventInterstitialListener listener)
	{
		this.listener = listener;

	}

	@Override
	public void onClick(AdOverlay adOverlay)
	{
		listener.onAdClicked();

	}

	@Override
	public void onAdShown()
	{
		listener.onAdOpened();
	}

	@Override
	public void onError(String message)
	{
		// The message is dropped; error code 0 is always reported.
		listener.onAdFailedToLoad(0);
	}

	@Override
	public void onLeave(AdOverlay adOverlay)
	{
		listener.onAdLeftApplication();
	}

	@Override
	public void onReady()
	{
		listener.onAdLoaded();
	}

}
