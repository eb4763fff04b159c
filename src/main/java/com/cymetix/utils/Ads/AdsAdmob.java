/*
 * Serves banner and interstitial ads through the Google Mobile Ads SDK, on top of the AdsBase flow
 * that decides when to prepare, show or hide them. Static initAds stores the two unit ids and the
 * shared position, and prepare reads them later, so initAds must run first. prepare(false) builds
 * a smart banner, adds it as a window panel and loads it while it stays hidden. It reports each
 * load result to NativeUtils.onAdsResult with false. prepare(true) replaces any interstitial that
 * is not loaded and shows the new one when it loads, if a show is still pending.
 */
package com.cymetix.utils.Ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cymetix.utils.NativeUtils;
import com.cymetix.utils.CymetixConstants;

public class AdsAdmob extends AdsBase {

	/**
	 * Built once and reused by every banner load in loadBannerAd.
	 */
	private static AdRequest adRequest = new AdRequest.Builder().build();
	protected static String mSite = "";
	protected static String mFullSite = ""; 
	private static AdsAdmob mAdsAdmob = null;
	private InterstitialAd interstitial = null;
	private AdView adView = null;
	
	public AdsAdmob(Context context) {
		super(context);
	}

	/**
	 * Hands out one shared instance; once it exists, the context passed on later calls is ignored.
	 */
	public static AdsAdmob getIntance(Context context) {
		if (mAdsAdmob == null) {
			mAdsAdmob = new AdsAdmob(context);
		}
		return mAdsAdmob;
	}
	

	
	@Override
	 public View getBannerView() {
		 CymetixConstants.AdLogD("admob getBannerView");
		 return adView; 
	}
	
	 @Override
		public void pause() {
		 CymetixConstants.AdLogD("admob pause");
		    if(adView != null)
		    adView.pause();
		}

		@Override
		public void resume() {
			CymetixConstants.AdLogD("admob resume");
		    if(adView != null)
		    adView.resume();
		}
		
		@Override 
		public void destroy() {
			CymetixConstants.AdLogD("admob destroy");
		    if(adView != null){
		    // prepare keeps a banner only after addAdView succeeded, so it is on the window
		    // manager and is removed before it is destroyed. Clearing adView lets a later
		    // prepare(false) build a fresh one.
		    getWindowManager().removeView(adView);
		    adView.destroy();
		    adView = null;
		    }
		}
		
		public static void initAds(String _id,int pos , String _fullId){
			 CymetixConstants.AdLogD("admob mPublishID = "+ _id +" pos :"+pos);
			 mFullSite = _fullId;
			 mSite = _id;
			 // mPos is static in AdsBase, so this position is shared with the other ad classes and
			 // is read when the banner is placed.
			 mPos = pos;
		}
		 
		@Override
		public void showFullScreenAd(boolean curIsShowBoolean) {
			CymetixConstants.AdLogD("admob showFullScreenAd show = "+curIsShowBoolean);
			// A hide request is ignored here, so the base class never clears a pending full screen
			// show through this class.
			if(curIsShowBoolean){
				 super.showFullScreenAd(curIsShowBoolean);
			}
		}

		@Override
		public void showBannerAd(boolean curIsShow){
			 CymetixConstants.AdLogD("admob showBannerAd show = "+curIsShow);
			 super.showBannerAd(curIsShow);
		}
		
		@Override
		public void prepare(boolean isfull) {
			CymetixConstants.AdLogD("admob prepare"+isfull);
			if(isfull){
				// A loaded interstitial is kept, so repeated calls do not throw away an ad that is
				// ready.
				if(interstitial == null || !interstitial.isLoaded()){
					interstitial = new InterstitialAd(getActivity());
					interstitial.setAdUnitId(mFullSite);
					interstitial.loadAd(new AdRequest.Builder().build());
					interstitial.setAdListener(new AdListener(){
			        	 @Override
			             public void onAdLoaded() {
			        		 // Example: showFullScreenAd(true) found nothing ready and called
			        		 // prepare(true), so the flag is set and the ad shows on load;
			        		 // clearing the flag stops later loads from showing.
			        		 if(isNeedShowFullScreen && interstitial.isLoaded()){
									interstitial.show(); 
									isNeedShowFullScreen = false;
							}
			             }
			        });
				}		
			} else {
				if(adView == null){
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(mSite);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						NativeUtils.onAdsResult(false,1);

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						CymetixConstants.AdLogD("failed to receive ad : " + errorCode);
						NativeUtils.onAdsResult(false,0);
					}
				});
				// If the window manager refuses the view, adView goes back to null, so
				// getBannerView returns null and the next showBannerAd(true) tries prepare again.
				// A banner that was added starts hidden until showBannerAd(true).
				if(addAdView(adView)){
					loadBannerAd();
					adView.setVisibility(View.GONE);
				}else{
					adView.destroy();
					adView = null;
				}
				
				}
			}
		}
		
		@Override
		protected boolean  showInterstitial(){
			boolean ret = false;
			if(interstitial != null && interstitial.isLoaded()){
				interstitial.show(); 
				ret = true;
			}
			return ret;
		}

		@Override
		public void loadBannerAd() {
			CymetixConstants.AdLogD("loadBannerAd()");
			if(adView != null){
				adView.loadAd(adRequest);
			}
		}
}
