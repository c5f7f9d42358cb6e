/*
 * Connects a Google Mobile Ads custom-event banner request to the SDK's AdInline view.
 * requestBannerAd builds a new AdInline and configures it from the server parameter, the requested
 * size, the request's keywords and the String-valued extras. It registers one
 * BannerListenerAdapter as the view's listener, state listener and click listener, so SDK
 * callbacks reach the mediation listener. The lifecycle methods act on the view from the latest
 * request.
 */
package com.ixridor.admob;

import android.content.Context;
import android.os.Bundle;

import com.ixridor.sdk.pub.views.AdInline;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import java.util.ArrayList;
import java.util.HashMap;

public class AdformCustomEventBanner implements CustomEventBanner
{
	/**
	 * Null until the first requestBannerAd call and replaced by each later one, which is why every
	 * lifecycle method checks it first.
	 */
	private AdInline adInline;

	@Override
	public void onDestroy()
	{
		if (adInline != null)
		{
			adInline.destroy();
		}
	}

	@Override
	public void onPause()
	{
		if (adInline != null)
		{
			adInline.onAttached();
		}
	}

	@Override
	public void onResume()
	{
		if (adInline != null)
		{
			adInline.generateUniqueId();
		}
	}

	@Override
	public void requestBannerAd(Context context, CustomEventBannerListener listener, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle customEventExtra)
	{
		adInline = new AdInline(context);
		BannerListenerAdapter bannerListenerAdapter = new BannerListenerAdapter(listener, adInline);
		// serverParameter must be a decimal integer; null or text such as "abc" makes
		// Integer.valueOf throw NumberFormatException before any listener is set.
		adInline.setMasterTagId(Integer.valueOf(serverParameter));
		// Only width and height are copied into the SDK's own size class.
		adInline.setAdSize(new ad.view.AdSize(adSize.getWidth(), adSize.getHeight()));
		adInline.setEnabledAdditionalDimensions(true);
		adInline.setListener(bannerListenerAdapter);
		adInline.setStateListener(bannerListenerAdapter);
		adInline.setAdClickListener(bannerListenerAdapter);
		if (mediationAdRequest != null && mediationAdRequest.getKeywords() != null)
		{
			// Copies the keyword set into a list, in the set's iteration order.
			ArrayList<String> keywords = new ArrayList<String>(mediationAdRequest.getKeywords());
			adInline.setKeywords(keywords);
		}
		if (customEventExtra != null)
		{
			HashMap<String, String> adParams = new HashMap<String, String>();
			for (String key : customEventExtra.keySet())
			{
				// Only String values are kept, so extras {"a":"x","b":5} give {"a":"x"}.
				if (customEventExtra.get(key) != null && customEventExtra.get(key) instanceof String)
				{
					adParams.put(key, (String) customEventExtra.get(key));
				}
			}
			adInline.setKeyValues(adParams);
		}
		adInline.stopLoading();
		adInline.generateUniqueId();
	}
}
