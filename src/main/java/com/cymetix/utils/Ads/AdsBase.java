/*
 * Holds the flow shared by the ad network classes. showFullScreenAd and showBannerAd decide when
 * to call prepare, showInterstitial, getBannerView and loadBannerAd, which only log here until a
 * subclass overrides them. A pending interstitial is tracked in isNeedShowFullScreen: a show
 * request sets it, and a hide request or a subclass that shows the ad clears it. Banners are added
 * straight to the activity's window manager as unfocusable application panels at the shared static
 * mPos. addAdView makes them full width, and addAdViewExt sizes them from fixed dp ad sizes. The
 * activity and window manager are looked up lazily and cached.
 */
package com.cymetix.utils.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cymetix.utils.CymetixConstants;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdsBase {
	/**
	 * Values for mPos; addAdView and addAdViewExt send any value other than POS_TOP or POS_BOTTOM
	 * to the centred case.
	 */
	protected static final int POS_TOP = 1;
	protected static final int POS_BOTTOM = 2;
	protected static final int POS_CENTER = 0;
	protected static boolean bDebug = true;

	protected static boolean isBannerAdded = false;
	/**
	 * Static, so every ad class shares one position and the last initAds call sets it.
	 */
	protected static int mPos = POS_TOP;
	/**
	 * Ad sizes in dp, tried widest first by addAdViewExt and by the banner size choice in
	 * AdsGoogle.
	 */
	protected static int IAB_LEADERBOARD_WIDTH = 728,
			IAB_LEADERBOARD_HEIGHT = 90;
	protected static int MED_BANNER_WIDTH = 480, MED_BANNER_HEIGHT = 60;
	protected static int BANNER_AD_WIDTH = 320, BANNER_AD_HEIGHT = 50;
	protected Activity mActivity = null;
	protected boolean isNeedShowFullScreen = false;
	protected WindowManager mWm = null;

	public AdsBase(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		mActivity = (Activity) context;
		mWm = getWindowManager();
	}


	protected Activity getActivity() {
		if (mActivity == null) {
			// With no activity given, such as a null context, the Cocos2dx activity context is
			// used instead.
			mActivity = (Activity) Cocos2dxActivity.getContext();
		}
		return mActivity;
	}
	
	protected WindowManager getWindowManager(){
		if (mWm == null) {
			mWm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		}
		return mWm;
	}

	public void pause() {
		CymetixConstants.AdLogD("base onPause");
	}

	public void resume() {
		CymetixConstants.AdLogD("base onResume");
	}

	public void destroy() {
		CymetixConstants.AdLogD("base onDestory");
	}

	public View getBannerView() {
		CymetixConstants.AdLogD("base getBannerView");
		return null;
	}

	protected boolean showInterstitial() {
		CymetixConstants.AdLogD("base showInterstitial");
		return false;
	}

	public void prepare(boolean isfull) {
		CymetixConstants.AdLogD("base prepare full = " + isfull);

	}

	public void loadBannerAd() {
		CymetixConstants.AdLogD("base loadBannerAd");
	}

	public void showFullScreenAd(boolean curIsShowBoolean) {
		CymetixConstants.AdLogD("base showFullScreenAd show = " + curIsShowBoolean);
		// false cancels any pending show. true arms the flag and asks the subclass to prepare an
		// ad when none can be shown now, so a load callback can show it later while the flag is
		// still set.
		if (!curIsShowBoolean) {
			isNeedShowFullScreen = false;
		} else {
			isNeedShowFullScreen = true;
			if (!showInterstitial())
				prepare(true);
		}
	}

	public void showBannerAd(boolean curIsShow) {
		CymetixConstants.AdLogD("base showBannerAd " + curIsShow);
		if (!curIsShow) {
			if(getBannerView() != null)
			getBannerView().setVisibility(View.GONE);
		} else {
			// A missing banner is built first; if prepare could not add one, getBannerView is
			// still null and nothing is shown.
			if(getBannerView() == null)
				prepare(false);
			
			if(getBannerView() != null){
				getBannerView().setVisibility(View.VISIBLE);
				// Each show also starts a new banner load.
				loadBannerAd();
			}
		}
	}

	/**
	 * Any exception, including the window manager refusing the view, makes this return false
	 * instead of throwing; callers then destroy and drop the view.
	 */
	public boolean addAdView(View adView) {
		boolean isAdd = true;
		try {
			CymetixConstants.AdLogD("AdsBase size = " + adView.getWidth() + " "
					+ adView.getHeight());
			WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
			// The panel never takes focus, so key input keeps going to the activity window.
			mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
			mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// POS_TOP and POS_BOTTOM pin the banner to that edge; any other value centres it
			// vertically, and the width always fills the screen.
			switch (mPos) {

			case POS_TOP:
				mLayoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.TOP;
				break;

			case POS_BOTTOM:
				mLayoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
				break;
			default:
				mLayoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
				break;

			}

			getWindowManager().addView(adView, mLayoutParams);
		} catch (Exception e) {
			isAdd = false;
		}
		return isAdd;
	}
	
	public boolean addAdViewExt(View adView){
		boolean isAdd = true;
		try {
			CymetixConstants.AdLogD("AdsBase size = " + adView.getWidth() + " "
					+ adView.getHeight());
			// In landscape the banner gets the fixed ad width and is centred by hand with x; in
			// portrait it fills the width.
			boolean misLanscape = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
			CymetixConstants.AdLogD("AdsBase misLanscape = " + misLanscape);
			int placementWidth = BANNER_AD_WIDTH;
			int placementHeight = BANNER_AD_HEIGHT;
			// Takes the widest size that fits. At density 3 on a 1080 px wide screen, 728 dp is
			// 2184 px and 480 dp is 1440 px, so neither fits and 320x50 dp is used.
			if(canFit(IAB_LEADERBOARD_WIDTH)){
				placementWidth = IAB_LEADERBOARD_WIDTH;
				placementHeight = IAB_LEADERBOARD_HEIGHT;
			}else if(canFit(MED_BANNER_WIDTH)){
				placementWidth = MED_BANNER_WIDTH;
				placementHeight = MED_BANNER_HEIGHT;
			}
			CymetixConstants.AdLogD("AdsBase placementWidth = " + placementWidth +" placementHeight =" + placementHeight);
			// applyDimension scales dp by the display density, and the int cast truncates; for
			// example, 50 dp at density 1.5 gives 75 px.
			int layoutWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, placementWidth, getActivity().getResources().getDisplayMetrics());
			int layoutHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, placementHeight, getActivity().getResources().getDisplayMetrics());
			CymetixConstants.AdLogD("AdsBase layoutWidth = " + layoutWidth +" layoutHeight =" + layoutHeight);
			
			WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
			mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
			mLayoutParams.width = misLanscape?layoutWidth:WindowManager.LayoutParams.MATCH_PARENT;
			mLayoutParams.height = layoutHeight;
			mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			if(misLanscape){
				int widthPixels = getActivity().getResources().getDisplayMetrics().widthPixels;
				// Gravity is LEFT in landscape, so x is the left offset: a 2400 px screen with a
				// 960 px banner gets x = 720. A banner at least as wide as the screen keeps x at
				// 0.
				int detax = widthPixels - layoutWidth;
				if(detax > 0){
					mLayoutParams.x = detax/2;
				}
			}
			
			switch (mPos) {

			case POS_TOP:
				
				mLayoutParams.gravity = Gravity.TOP | (misLanscape?Gravity.LEFT:Gravity.FILL_HORIZONTAL);
				break;

			case POS_BOTTOM:
				mLayoutParams.gravity = Gravity.BOTTOM | (misLanscape?Gravity.LEFT:Gravity.FILL_HORIZONTAL);
				break;
			default:
				mLayoutParams.gravity = Gravity.CENTER | (misLanscape?Gravity.LEFT:Gravity.FILL_HORIZONTAL);
				break;
			}

			getWindowManager().addView(adView, mLayoutParams);
		} catch (Exception e) {
			isAdd = false;
		}
		return isAdd;
	}

	/**
	 * Converts the ad width from dp to pixels and compares it with the full display width. For
	 * example, 480 dp at density 2 is 960 px, which fits a 1080 px screen.
	 */
	protected boolean canFit(int adWidth){
		int adWidthPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidth, getActivity().getResources().getDisplayMetrics());
		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		CymetixConstants.AdLogD("AdsBase adWidthPx = " + adWidthPx + " metrics.widthPixels =" + metrics.widthPixels);
		return metrics.widthPixels >= adWidthPx;
	}
}
