/*
 * Serves AdMob mediation interstitials from a GDT InterstitialAd. requestInterstitialAd parses two
 * ids from the site string, creates and loads the ad, and forwards its callbacks to the mediation
 * listener. showInterstitial uses the ad created by that request and does nothing before one
 * exists.
 */
package com.cymetix.utils.Ads;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;
import com.cymetix.utils.CymetixConstants;

public class GdtInterstitial implements CustomEventInterstitial
{
	private InterstitialAd adInterstitial = null;

	/**
	 * Nothing is released here; the interstitial object stays referenced.
	 */
	@Override
	public void destroy()
	{
	}

	// site holds two comma-separated ids
	@Override
	public void requestInterstitialAd(final CustomEventInterstitialListener listener, Activity activity,
			String label, String site, MediationAdRequest adrequest, Object customExtra)
	{
		// Same format as the banner: exactly two comma-separated ids, or the request fails
		// immediately.
		final String[] strarray = site.split(",");
		if (strarray.length != 2)
		{
			listener.onFailedToReceiveAd();
			return;
		}
		adInterstitial = new InterstitialAd(activity, strarray[0], strarray[1]);
		CymetixConstants.AdLogD ("load  gdt InterstitialAd");
		adInterstitial.setAdListener(new InterstitialAdListener()
		{
			@Override
			public void onFail()
			{
				CymetixConstants.AdLogD("gdt onInterstitialFailed");
				listener.onFailedToReceiveAd();
			}
			@Override
			public void onBack()
			{
				CymetixConstants.AdLogD("onDismissInterstitialScreen");
				listener.onDismissScreen();
			}
			@Override
			public void onAdReceive()
			{
				CymetixConstants.AdLogD ("gdt onInterstitialLoaded");
				listener.onReceivedAd();
			}
			@Override
			public void onClicked()
			{
				// Clicks are only logged and are not reported to the mediation listener.
				CymetixConstants.AdLogD("gdt onClicked");
			}
			@Override
			public void onExposure()
			{
				CymetixConstants.AdLogD("gdt onExposure");
				listener.onPresentScreen();
			}
		});
		adInterstitial.loadAd();
	}

	@Override
	public void showInterstitial()
	{
		// Null until a request has got past the id check.
		if (adInterstitial != null)
		{
			adInterstitial.show();
		}
	}

}
