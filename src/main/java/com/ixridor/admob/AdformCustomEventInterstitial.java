/*
 * Connects a Google Mobile Ads custom-event interstitial to the SDK's AdOverlay.
 * requestInterstitialAd creates and configures the overlay, registers one
 * InterstitialListenerAdapter for its event, shown and state callbacks, starts loading and resumes
 * it. showInterstitial later displays it. The other methods use adOverlay without a null check, so
 * requestInterstitialAd must run first or they throw NullPointerException.
 */
package com.ixridor.admob;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import app.overlay.AdOverlay;

import java.util.ArrayList;
import java.util.HashMap;

public class AdformCustomEventInterstitial implements CustomEventInterstitial
{
	private AdOverlay adOverlay;

	@Override
	public void onDestroy()
	{
		adOverlay.destroy();
	}

	@Override
	public void onPause()
	{
		adOverlay.pause();
	}

	@Override
	public void onResume()
	{
		adOverlay.resume();
	}

	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtra)
	{
		adOverlay = new AdOverlay(context);
		// A null or non-numeric serverParameter throws NumberFormatException here, before any
		// listener is attached.
		adOverlay.setAdSlot(Integer.valueOf(serverParameter));
		InterstitialListenerAdapter interstitialListenerAdapter = new InterstitialListenerAdapter(listener);
		adOverlay.setEventListener(interstitialListenerAdapter);
		adOverlay.setShownListener(interstitialListenerAdapter);
		adOverlay.setStateListener(interstitialListenerAdapter);
		if (mediationAdRequest != null && mediationAdRequest.getKeywords() != null)
		{
			ArrayList<String> keywords = new ArrayList<String>(mediationAdRequest.getKeywords());
			adOverlay.setTrackers(keywords);
		}
		if (customEventExtra != null)
		{
			HashMap<String, String> adParams = new HashMap<String, String>();
			for (String key : customEventExtra.keySet())
			{
				// Non-String extras are skipped; a Bundle with no String values yields an empty
				// map that is still passed on.
				if (customEventExtra.get(key) != null && customEventExtra.get(key) instanceof String)
				{
					adParams.put(key, (String) customEventExtra.get(key));
				}
			}
			adOverlay.setAdParams(adParams);
		}
		adOverlay.loadAd();
		adOverlay.resume();
	}

	@Override
	public void showInterstitial()
	{
		adOverlay.showAd();
	}
}
