/*
 * Shows an InMobi banner through the AdsBase framework and never supplies an interstitial. Static
 * initAds stores the site id, full id and position, and getIntance hands out one lazily created
 * instance. prepare builds the banner only for non-full requests when none exists: it initializes
 * the SDK, picks a slot size from the screen, attaches the view with addAdView, then loads it or
 * discards it. destroy removes the view from the window and releases it, so a later prepare can
 * build a new one.
 */
package com.cymetix.utils.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.inmobi.commons.AnimationType;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.cymetix.utils.CymetixConstants;

import java.util.HashMap;
import java.util.Map;

public class AdsInMobi extends AdsBase
{
	private static String mSite = "";
	protected static String mFullSite = "";
	private static AdsInMobi mAdsInMobi = null;
	private IMBanner adView = null;

	public AdsInMobi(Context context)
	{
		super(context);
	}
	
	/**
	 * Creates the instance on the first call only; later calls return it and ignore their context
	 * argument.
	 */
	public static AdsInMobi getIntance(Context context)
	{
		if (mAdsInMobi == null)
		{
			mAdsInMobi = new AdsInMobi(context);
		}
		return mAdsInMobi;
	}

	/**
	 * Must run before prepare, because prepare reads mSite for both SDK initialization and the
	 * banner id.
	 */
	public static void initAds(String _id, int pos, String _fullId)
	{
		CymetixConstants.AdLogD("inmobi mSite = " + _id +" pos :" + pos);
		mFullSite = _fullId;
		mSite = _id;
		mPos = pos;
	}

	@Override
	public View getBannerView()
	{
		CymetixConstants.AdLogD("inMobi getBannerView");
		return adView;
	}

	@Override
	public void destroy()
	{
		CymetixConstants.AdLogD("inMobi destroy");
		// The view is removed from the window manager before it is destroyed, and the field is
		// cleared so that prepare's null check lets a new banner be built.
		if (adView != null)
		{
			getWindowManager().removeView(adView);
			adView.destroy();
			adView = null;
		}
	}

	@Override
	public void showFullScreenAd(boolean curIsShowBoolean)
	{
		CymetixConstants.AdLogD("inMobi showFullScreenAd show = " + curIsShowBoolean);
		super.showFullScreenAd(curIsShowBoolean);
	}
	
	@Override
	public void showBannerAd(boolean curIsShow)
	{
		CymetixConstants.AdLogD("inMobi showBannerAd show = " + curIsShow);
		super.showBannerAd(curIsShow);
	}
	
	// Picks the largest InMobi slot size (id, width, height in dp) that fits the screen
	public static Integer getOptimalSlotSize(Activity ctxt)
	{
		Display display = ((WindowManager) ctxt
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		double density = displayMetrics.density;
		double width = displayMetrics.widthPixels;
		double height = displayMetrics.heightPixels;

		// Each row is slot id, width and height in dp, ordered largest first, so the first row
		// that fits is the largest fitting slot.
		int[][] maparray = { { 11, 728, 90 }, { 12, 468, 60 }, { 15, 320, 50 } };

		for (int i = 0; i < maparray.length; i++)
		{
			CymetixConstants.AdLogD ("w = " + maparray[i][1] * density + "h = " + maparray[i][2] * density + 
					"width = " + width + "height = " + height);
			// Sizes are scaled by density before being compared with pixels; for example, at
			// density 2.0 and width 1080, 728*2=1456 fails, while 468*2=936 and 60*2=120 fit, so
			// 12 is returned.
			if ((maparray[i][1] * density <= width)
					&& (maparray[i][2] * density <= height))
			{
				CymetixConstants.AdLogD ("return = " + maparray[i][0]);
				return maparray[i][0];
			}
		}
		CymetixConstants.AdLogD ("return default= 15");
		// Reached when even the 320x50 row does not fit the screen.
		return 15;
	}
	
	@Override
	public void prepare(boolean isfull)
	{
		CymetixConstants.AdLogD("inMobi prepare" + isfull);
		// Full-screen requests are ignored, and an existing banner is kept, so repeated calls do
		// not stack views.
		if (!isfull && adView == null)
		{
			InMobi.initialize(getActivity(), mSite);
			adView = new IMBanner(getActivity(), mSite, getOptimalSlotSize(getActivity()));
			adView.setRefreshInterval(30);
			adView.setAnimationType(AnimationType.ANIMATION_OFF);
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("tp", "c_admob_ce");
			paramMap.put("tp-ver", "0.0.0");
			adView.setRequestParams(paramMap);
			// Every callback here only logs; none changes state or retries a load.
			adView.setIMBannerListener(new IMBannerListener()
			{

				@Override
				public void onShowBannerScreen(IMBanner banner)
				{
					CymetixConstants.AdLogD("onShowBannerScreen");
				}

				@Override
				public void onLeaveApplication(IMBanner banner)
				{
					CymetixConstants.AdLogD("onLeaveApplication");
				}

				@Override
				public void onDismissBannerScreen(IMBanner banner)
				{
					CymetixConstants.AdLogD("onDismissBannerScreen");
				}

				@Override
				public void onBannerRequestSucceeded(IMBanner banner)
				{
					CymetixConstants.AdLogD("onBannerRequestSucceeded" + banner.getId());
				}

				@Override
				public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorcode)
				{
					CymetixConstants.AdLogD("onBannerRequestFailed");
				}

				@Override
				public void onBannerInteraction(IMBanner banner, Map<String, String> params)
				{
					CymetixConstants.AdLogD("onBannerInteraction");
				}
			});
			// If addAdView rejects the view, the banner is destroyed and adView reset to null so a
			// later prepare can try again.
			if (this.addAdView(adView))
			{
				loadBannerAd();
			} else
			{
				adView.destroy();
				adView = null;
			}
		}
	}

	@Override
	protected boolean showInterstitial()
	{
		// Always false; this class provides no interstitial.
		return false;
	}

	@Override
	public void loadBannerAd()
	{
		CymetixConstants.AdLogD("inmobi loadBannerAd()");
		// Does nothing until prepare has produced a banner.
		if (adView != null)
		{
			adView.loadBanner();
		}
	}
}
