/*
 * Serves AdMob mediation interstitials from an InMobi IMInterstitial. A request first initializes
 * the SDK through InMobiBanner's shared flag, then checks the platform API level and the SDK major
 * version before building and loading the ad. Its callbacks are forwarded to the mediation
 * listener, and showInterstitial displays the ad only once the SDK reports it READY.
 */
package com.cymetix.utils.Ads;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial implements CustomEventInterstitial
{
	/**
	 * Log tag taken from the class's simple name.
	 */
	private static final String LCAT = InMobiInterstitial.class.getSimpleName();

	private IMInterstitial adInterstitial = null;

	@Override
	public void destroy()
	{
		if (adInterstitial != null)
		{
			adInterstitial.destroy();
		}
	}

	@Override
	public void requestInterstitialAd(final CustomEventInterstitialListener listener, Activity activity,
			String label, String site, MediationAdRequest adrequest, Object customExtra)
	{
		// Initialization runs before the checks below, so the SDK is initialized even when the
		// request then fails.
		InMobiBanner.appInited(activity,site);
		// On API levels below 7 the request fails without creating an interstitial.
		if (Build.VERSION.SDK_INT < 7)
		{
			Log.e(LCAT, "inmobi Please Integrate with the SDK version greater than 7");
			listener.onFailedToReceiveAd();
		} else if (InMobi.getVersion().substring(0, 1).equals("4"))
		{
			// Reached only when the SDK version string starts with "4"; any other leading
			// character falls through to the failure branch.
			adInterstitial = new IMInterstitial(activity, site);

			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("tp", "c_admob_ce");
			paramMap.put("tp-ver", "0.0.0");

			adInterstitial.setRequestParams(paramMap);
			adInterstitial.setIMInterstitialListener(new IMInterstitialListener()
			{
				@Override
				public void onShowInterstitialScreen(IMInterstitial interstitial)
				{
					Log.d(LCAT, "inmobi onShowInterstitialScreen");
					listener.onPresentScreen();
				}

				@Override
				public void onLeaveApplication(IMInterstitial interstitial)
				{
					Log.d(LCAT, "inmobi onLeaveApplication");
					listener.onLeaveApplication();
				}

				@Override
				public void onInterstitialLoaded(IMInterstitial interstitial)
				{
					Log.d(LCAT, "inmobi onInterstitialLoaded");
					listener.onReceivedAd();
				}

				@Override
				public void onInterstitialInteraction(IMInterstitial interstitial,
						Map<String, String> params)
				{
					// Interactions are only logged and are not forwarded to mediation.
					Log.d(LCAT, "inmobi onInterstitialInteraction");
				}

				@Override
				public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorcode)
				{
					Log.d(LCAT, "inmobi onInterstitialFailed");
					listener.onFailedToReceiveAd();
				}

				@Override
				public void onDismissInterstitialScreen(IMInterstitial interstitial)
				{
					Log.d(LCAT, "inmobi onDismissInterstitialScreen");
					listener.onDismissScreen();
				}
			});
			adInterstitial.loadInterstitial();
		}
		else
		{
			// Logs the actual SDK version so the mismatch can be seen.
			Log.e(LCAT, "inmobi Please integrate with new sdk"+ InMobi.getVersion());
			listener.onFailedToReceiveAd();
		}

	}

	@Override
	public void showInterstitial()
	{
		// Shows nothing unless the SDK reports READY; in any other state the call has no effect.
		if (adInterstitial.getState() == IMInterstitial.State.READY)
		{
			adInterstitial.show();
		}
	}

}
