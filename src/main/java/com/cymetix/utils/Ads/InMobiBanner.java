/*
 * Serves AdMob mediation banners from an InMobi IMBanner. Two static values are shared: an
 * initialization flag, also used by InMobiInterstitial through appInited, and a slot size that is
 * computed once and cached. requestBannerAd initializes the SDK if needed, builds the banner with
 * the cached size, maps each InMobi callback onto the mediation listener, and starts loading.
 */
package com.cymetix.utils.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.inmobi.commons.AnimationType;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.cymetix.utils.CymetixConstants;

import java.util.HashMap;
import java.util.Map;

public class InMobiBanner implements CustomEventBanner
{
	/**
	 * Once set, InMobi.initialize is never called again, even for a different site id.
	 */
	private static Boolean isAppInitialize = false;
	/**
	 * -1 means not yet computed; any other value is the cached slot id.
	 */
	private static int inmobiSize = -1;
	private IMBanner bannerAdView = null;

	/**
	 * Only the first call initializes the SDK, so the site id passed on that call is the one it
	 * receives.
	 */
	public static void appInited(Activity activity, String site)
	{
		if (!isAppInitialize)
		{
			InMobi.initialize(activity, site);
			isAppInitialize = true;
		}
	}
	
	@Override
	public void destroy()
	{
		if (bannerAdView != null)
		{
			bannerAdView.destroy();
		}
		CymetixConstants.AdLogD("inmobi destroy");
	}

	// Computed once: largest InMobi slot size (id, width, height in dp) that fits the screen
	public static Integer getOptimalSlotSize(Activity ctxt)
	{
		// The screen is measured only on the first call; later activities get the cached value
		// even if their display differs.
		if (inmobiSize == -1)
		{
			// The default is kept if no row in the table fits.
			inmobiSize = 15;
			Display display = ((WindowManager) ctxt
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			double density = displayMetrics.density;
			double width = displayMetrics.widthPixels;
			double height = displayMetrics.heightPixels;

			int[][] maparray = { { 11, 728, 90 }, { 12, 468, 60 }, { 15, 320, 50 } };

			for (int i = 0; i < maparray.length; i++)
			{
				// For example, at density 1.5 and width 720, 728*1.5=1092 fails, while 468*1.5=702
				// and 60*1.5=90 fit, so the cached size becomes 12.
				if ((maparray[i][1] * density <= width)
						&& (maparray[i][2] * density <= height))
				{
					inmobiSize = maparray[i][0];
					CymetixConstants.AdLogD("inmobiSize set = " + inmobiSize);
					break;
				}
			}
		}
		CymetixConstants.AdLogD ("inmobi return default= "+ inmobiSize);
		return inmobiSize;
	}

	@Override
	public void requestBannerAd(final CustomEventBannerListener listener, Activity activity, String label,
			String site, AdSize mediationAdSize, MediationAdRequest adrequest, Object extra)
	{
		CymetixConstants.AdLogD ("inmobi request inmobi"+ " size = " + mediationAdSize.getWidth() + " " + mediationAdSize.getHeight());
		appInited(activity, site);
		CymetixConstants.AdLogD ("load inmobi bannerAdView");
		// The same site string serves as both the SDK initialization id and the banner id.
		bannerAdView = new IMBanner(activity, site, getOptimalSlotSize(activity));
		bannerAdView.setRefreshInterval(-1);
		bannerAdView.setAnimationType(AnimationType.ANIMATION_OFF);
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("tp", "c_admob_ce");
		paramMap.put("tp-ver", "0.0.0");
		bannerAdView.setRequestParams(paramMap);
		bannerAdView.setIMBannerListener(new IMBannerListener()
		{

			@Override
			public void onShowBannerScreen(IMBanner banner)
			{
				CymetixConstants.AdLogD("inmobi onShowBannerScreen");
				listener.onPresentScreen();
			}

			@Override
			public void onLeaveApplication(IMBanner banner)
			{
				CymetixConstants.AdLogD("inmobi onLeaveApplication");
				listener.onLeaveApplication();
			}

			@Override
			public void onDismissBannerScreen(IMBanner banner)
			{
				CymetixConstants.AdLogD("inmobi onDismissBannerScreen");
				listener.onDismissScreen();
			}

			@Override
			public void onBannerRequestSucceeded(IMBanner banner)
			{
				CymetixConstants.AdLogD("onBannerRequestSucceeded" + banner.getId());
				// The banner view itself is passed to mediation for display.
				listener.onReceivedAd(banner);
			}

			@Override
			public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorcode)
			{
				CymetixConstants.AdLogD("inmobi onBannerRequestFailed");
				listener.onFailedToReceiveAd();
			}

			@Override
			public void onBannerInteraction(IMBanner banner, Map<String, String> params)
			{
				CymetixConstants.AdLogD("inmobi onBannerInteraction");
				// InMobi interactions are reported to mediation as clicks.
				listener.onClick();
			}
		});
		bannerAdView.loadBanner();
	}

}
