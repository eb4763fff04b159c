/*
 * Serves banner and interstitial ads through the Google Mobile Ads SDK on top of AdsBase. Static
 * onPause, onResume and onDestory forward to the shared instance when it exists. The banner takes
 * the widest fixed ad size the screen fits and is placed with addAdViewExt on a black background.
 * It loads while hidden and reports load results to NativeUtils.onAdsResult with false. The
 * interstitial object is reused across prepare calls, and a static listener acts on mAdsGoogle,
 * the instance from getIntance. isInterstitialloading and callIntertialTimes throttle the loads,
 * and a loaded ad is shown whenever a show is pending.
 */
package com.cymetix.utils.Ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cymetix.utils.NativeUtils;
import com.cymetix.utils.CymetixConstants;

public class AdsGoogle extends AdsBase {

	private static AdRequest adRequest = new AdRequest.Builder().build();
	/**
	 * A separate request, reused for every interstitial load.
	 */
	private static AdRequest adfullRequest = new AdRequest.Builder().build();
	protected static String mSite = "";
	protected static String mFullSite = ""; 
	private static AdsGoogle mAdsGoogle = null; 
	private InterstitialAd interstitial = null;
	private AdView adView = null;
	/**
	 * Set when an interstitial load starts; every callback of adListener clears it.
	 */
	private boolean isInterstitialloading = false;
	/**
	 * Counts prepare(true) calls made while a load is in progress, and is reset when a load starts
	 * or an ad is ready.
	 */
	private int callIntertialTimes = 0;
	public AdsGoogle(Context context) {
		super(context);
	}

	public static AdsGoogle getIntance(Context context) {
		if (mAdsGoogle == null) {
			mAdsGoogle = new AdsGoogle(context);
		}
		return mAdsGoogle;
	}
	
	
	
	@Override
	 public View getBannerView() {
		 CymetixConstants.AdLogD("google getBannerView");
		 return adView; 
	}
	
	 /**
	  * Static lifecycle hooks that do nothing until getIntance has made the instance.
	  */
	 public static void onPause() {
		  
		 	if(mAdsGoogle != null)
		 		mAdsGoogle.pause();
		}
	 
	 public static void onResume() {
		 	if(mAdsGoogle != null)
		 		mAdsGoogle.resume();
		}
	 
	 public static void onDestory() {
		 	if(mAdsGoogle != null)
		 		mAdsGoogle.destroy();
		}
	 
	 @Override
	 public void pause() {
		 CymetixConstants.AdLogD("google pause");
		    // Hidden banners are skipped; destroy below takes the banner down either way.
		    if(adView != null && adView.getVisibility() == View.VISIBLE)
		    adView.pause();
		}
	 @Override
		public void resume() {
		 CymetixConstants.AdLogD("google resume");
		    if(adView != null && adView.getVisibility() == View.VISIBLE)
		    adView.resume();
		}
		
	 @Override
		public void destroy() {
		 CymetixConstants.AdLogD("google destroy");
		 if(adView != null){
		    // The banner is kept only after addAdViewExt succeeded, so it is on the window manager
		    // and is removed before it is destroyed.
		    getWindowManager().removeView(adView);
		    adView.destroy();
		    adView = null;
		 }
		}
	 
	public static void initAds(String _id,int pos, String _fullId){
		 CymetixConstants.AdLogD("google mPublishID = "+ _id +" pos :"+pos);
		 mFullSite = _fullId;
		 mSite = _id;
		 mPos = pos;
	}
	
	@Override
	public void showFullScreenAd(boolean curIsShowBoolean) {
		CymetixConstants.AdLogD("google showFullScreenAd show = "+curIsShowBoolean);
		
		super.showFullScreenAd(curIsShowBoolean);
	}
	
	@Override
	public void showBannerAd(boolean curIsShow){
		CymetixConstants.AdLogD("google showBannerAd show = "+curIsShow);
		 super.showBannerAd(curIsShow);
	}
	
			
	@Override
	public void prepare(boolean isfull) {
		CymetixConstants.AdLogD("google prepare " + isfull);
		if(isfull){
			// The object is reused, but onAdClosed clears it, so the first prepare(true) after a
			// shown ad creates a new one.
			if(interstitial == null){
				CymetixConstants.AdLogD("interstitial = null");
				interstitial = new InterstitialAd(getActivity());
				interstitial.setAdUnitId(mFullSite);
				interstitial.setAdListener(adListener);
			}else{
				CymetixConstants.AdLogD("interstitial NO null");
			}
			
			// A ready ad goes to showInterstitial, which shows it only if a show is pending.
			if(interstitial.isLoaded()){
				CymetixConstants.AdLogD("google prepare return");
				showInterstitial();
				callIntertialTimes = 0;
			}else{ 
				// while a load is in progress, only reload on every second call
				if(isInterstitialloading){
					// Trace while a load is running: the first call raises the count to 1 and
					// returns; the second raises it to 2, resets it to 0 and loads again.
					if(++callIntertialTimes < 2){
						CymetixConstants.AdLogD("google prepare reload callIntertialTimes = " + callIntertialTimes);
						return;
					}
					callIntertialTimes = 0;
				}
				isInterstitialloading = true;
				CymetixConstants.AdLogD("google prepare reload");
				interstitial.loadAd(adfullRequest);
			}		
		} else {
			if(adView == null){
				adView = new AdView(getActivity());
				
				AdSize bannerSize = AdSize.BANNER;
			    // Uses the same widest-first choice as addAdViewExt, so the ad size matches the
			    // panel it is placed in: a leaderboard from 728 dp, then 480x60, otherwise the
			    // standard banner.
			    if(canFit(IAB_LEADERBOARD_WIDTH)){
			    	bannerSize = AdSize.LEADERBOARD;
			    }else if(canFit(MED_BANNER_WIDTH)){
			    	bannerSize = new AdSize(MED_BANNER_WIDTH,MED_BANNER_HEIGHT);
			    }
				adView.setAdSize(bannerSize);
				adView.setAdUnitId(mSite);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						CymetixConstants.AdLogD("banner onAdLoaded ");
						NativeUtils.onAdsResult(false,1);

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						CymetixConstants.AdLogD("banner failed to receive ad : " + errorCode);
						NativeUtils.onAdsResult(false,0);
					}

					@Override
					public void onAdOpened() {
						CymetixConstants.AdLogD("banner onAdOpened ");
					}

					@Override
					public void onAdClosed() {
						CymetixConstants.AdLogD("banner onAdClosed");
					}

					@Override
					public void onAdLeftApplication() {
						CymetixConstants.AdLogD("banner onAdLeftApplication ");
					}
				});
				// Added hidden on a black background, and showBannerAd(true) later makes it
				// visible and loads again. If adding fails, the view is dropped so the next show
				// retries.
				if(addAdViewExt(adView)){
					adView.setBackgroundColor(Color.BLACK);
					adView.setVisibility(View.GONE);
					loadBannerAd();
				}else{
					adView.destroy();
					adView = null;
				}
				
				
			}
		}
	}
	
	/**
	 * Static and shared, so it acts on mAdsGoogle rather than on the object it is attached to.
	 * Each callback clears isInterstitialloading so the next prepare(true) can load again.
	 */
	private static AdListener adListener = new AdListener(){
        @Override
        public void onAdLoaded() {
        	 CymetixConstants.AdLogD("interstitial onAdLoaded");
        	
			// Shows the new ad at once only while showFullScreenAd(true) is still pending;
			// otherwise it stays loaded for a later show.
			mAdsGoogle.showInterstitial();
			mAdsGoogle.isInterstitialloading = false;
        }
        
        @Override
        
        public void onAdClosed() {
        	
        	 CymetixConstants.AdLogD("interstitial onAdClosed");
        	// Dropping the shown interstitial makes the next prepare(true) build and load a fresh
        	// one.
        	mAdsGoogle.interstitial = null;
        	mAdsGoogle.isInterstitialloading = false;
        }
        
        @Override
        public void onAdFailedToLoad(int errorCode) {
        	
        	CymetixConstants.AdLogD("interstitial onAdFailedToLoad "+errorCode);
        	mAdsGoogle.isInterstitialloading = false;
        }
        
        @Override
        public void onAdOpened() {
        	CymetixConstants.AdLogD("interstitial onAdOpened ");
        	mAdsGoogle.isInterstitialloading = false;
        }
        
        @Override
        public void onAdLeftApplication() {
        	 CymetixConstants.AdLogD("interstitial onAdLeftApplication ");
        	mAdsGoogle.isInterstitialloading = false;
        }
	};
	@Override
	protected boolean showInterstitial(){
		boolean ret = false;
		CymetixConstants.AdLogD("google showInterstitial()");
		if(interstitial != null){
			CymetixConstants.AdLogD("google showInterstitial(1)");
			// Clearing the pending flag after showing stops a later load from showing again; true
			// with 1 tells NativeUtils a full screen ad was shown.
			if(isNeedShowFullScreen && interstitial.isLoaded()){
				CymetixConstants.AdLogD("google showInterstitial(2)");
				interstitial.show();
				NativeUtils.onAdsResult(true,1);
				isNeedShowFullScreen = false;
				ret = true;
			}			
		}
		return ret;
		
	}
	
	@Override
	public void loadBannerAd() {
		CymetixConstants.AdLogD("google loadBannerAd()");
		if(adView != null){
			adView.loadAd(adRequest);
		}
	}

	
}
