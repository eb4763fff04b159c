/*
 * Serves AdMob mediation banners from a GDT AdView. requestBannerAd reads two ids from the site
 * string, builds the view, maps each GDT listener callback onto the mediation listener, and
 * fetches an ad. destroy releases the view.
 */
package com.cymetix.utils.Ads;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdView;
import com.cymetix.utils.CymetixConstants;

public class GdtBanner implements CustomEventBanner
{
	private AdView bannerAdView = null;
	/**
	 * One request object is shared by all instances; its refresh and animation settings are
	 * reapplied before every fetch.
	 */
	private static AdRequest adRequest = new AdRequest();

	@Override
	public void destroy()
	{
		CymetixConstants.AdLogD("GdtBanner destroy");
		if (bannerAdView != null)
		{
			bannerAdView.destroy();
		}
	}


	// site holds two comma-separated ids
	@Override
	public void requestBannerAd(final CustomEventBannerListener listener, Activity activity, String label,
			String site, AdSize mediationAdSize, MediationAdRequest adrequest, Object extra)
	{

		CymetixConstants.AdLogD ("request GdtBanner"+ " size = " + mediationAdSize.getWidth() + " " + mediationAdSize.getHeight());
		// The site string must split into exactly two parts; "a,b" passes, while "a" or "a,b,c"
		// fails at once without creating a view.
		final String[] strarray = site.split(",");
		if (strarray.length != 2)
		{
			listener.onFailedToReceiveAd();
			return;
		}
		CymetixConstants.AdLogD ("load GdtBanner bannerAdView: " + site);
		bannerAdView = new AdView(activity, com.qq.e.ads.AdSize.BANNER, strarray[0], strarray[1]);
		bannerAdView.setAdListener(new AdListener()
				{

					@Override
					public void onNoAd()
					{
						CymetixConstants.AdLogD ("no GdtBanner");
						listener.onFailedToReceiveAd();

					}

					@Override
					public void onAdReceiv()
					{
						CymetixConstants.AdLogD (" revc GdtBanner ");
						// The AdView itself is handed to mediation as the view to display.
						listener.onReceivedAd(bannerAdView);
					}

					@Override
					public void onBannerClosed()
					{
						CymetixConstants.AdLogD (" close GdtBanner ");
						listener.onDismissScreen();
					}

					@Override
					public void onAdExposure()
					{
						CymetixConstants.AdLogD ("exposure GdtBanner ");
						listener.onPresentScreen();
					}

					@Override
					public void onAdClicked()
					{
						CymetixConstants.AdLogD ("onAdClicked GdtBanner ");
						listener.onClick();
					}});

		// These settings are applied to the shared request just before the fetch.
		adRequest.setRefresh(0);
		adRequest.setUseRollAnimation(-1);
		bannerAdView.fetchAd(adRequest);

	}

}
