/*
 * Shows banner ads from the com.qq.e ads library on top of AdsBase; full screen ads are not
 * served, because showInterstitial returns false and prepare(true) does nothing. initAds stores
 * the banner id string and the shared position. prepare(false) splits that string into two ids,
 * builds the banner and adds it as a window panel. It then fetches the ad and reports received and
 * missing ads to NativeUtils.onAdsResult with false. getIntance hands out one shared instance.
 */
package com.cymetix.utils.Ads;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.cymetix.utils.NativeUtils;
import com.cymetix.utils.CymetixConstants;

public class AdsGdt extends AdsBase {

	/**
	 * Shared by every fetch; prepare sets its refresh value to 30 before the first fetch.
	 */
	private static AdRequest adRequest = new AdRequest();
	protected static String mSite = "";
	protected static String mFullSite = ""; 
	private static AdsGdt mAdsGdt = null;
	private AdView adView = null;
	
	public AdsGdt(Context context) {
		super(context);
		
	}

	public static AdsGdt getIntance(Context context) {
		if (mAdsGdt == null) {
			mAdsGdt = new AdsGdt(context);
		}
		return mAdsGdt;
	}

	@Override
	 public View getBannerView() {
		 CymetixConstants.AdLogD("AdsGdt getBannerView");
		 return adView; 
	}
	
	
	public static void initAds(String _id,int pos, String _fullId){
		CymetixConstants.AdLogD("AdsGdt mSite = "+ _id+" pos :"+pos);
		mFullSite = _fullId;
		mSite = _id;
		mPos = pos;
	}
	
	@Override
	public void showFullScreenAd(boolean curIsShowBoolean) {
		CymetixConstants.AdLogD("AdsGdt showFullScreenAd show = "+curIsShowBoolean);
		 super.showFullScreenAd(curIsShowBoolean);
		 
	}
	
	@Override
	public void showBannerAd(boolean curIsShow){
		 CymetixConstants.AdLogD("AdsGdt showBannerAd show = "+curIsShow);
		 super.showBannerAd(curIsShow);
	}
			
	@Override
	public void prepare(boolean isfull) {
		CymetixConstants.AdLogD("AdsGdt prepare"+isfull);
		if(!isfull){
			if(adView == null){
				// mSite holds two comma-separated ids for the banner
				String[] strarray = mSite.split(",");
				// Example: "a,b" gives two parts, which are passed as the two id arguments. "a" or
				// "a,b,c" only logs and leaves adView null, so each later showBannerAd(true) tries
				// again.
				if(strarray.length != 2){
					CymetixConstants.AdLogD("AdsGdt mSite error = " + mSite);
				}else{
					//get the banner ad
					adView = new AdView(getActivity(),AdSize.BANNER,strarray[0],strarray[1]);
					//set the ad listener
					adView.setAdListener(new AdListener(){
			        	 @Override
			        	 public void onAdExposure() {
			        	
			        		 
			        	 }
		
			        	 @Override
			        	 public void onAdClicked() {
			        		 
			        	 }

			        	
			        	
			        	 @Override
				        	public void onNoAd() {
				        		CymetixConstants.AdLogD("AdsGdt onNoAd");
				        		// As in the other banner listeners, the first argument is false; 0
				        		// reports no ad, and 1 in onAdReceiv reports one received.
				        		NativeUtils.onAdsResult(false,0);
				        	}
			        	 @Override
			        	 public void onAdReceiv() {
			        		 CymetixConstants.AdLogD("AdsGdt onAdReceive");
			        		 NativeUtils.onAdsResult(false,1);
			        		 
			        	 }
		  
			        	 @Override
				        	public void onBannerClosed() {
				        		CymetixConstants.AdLogD("AdsGdt onBannerClosed");
				        		
				        	}
			        	
			        	 
			         });
					// Unlike the other banners, this one is not set to GONE after it is added. If
					// adding fails, the view is destroyed and dropped, so getBannerView stays
					// null.
					if(addAdView(adView)){
						adRequest.setRefresh(30);
						loadBannerAd();
					}else{
						adView.destroy();
						adView = null;
					}
				}
				
				
				
			}
		}
	}
	@Override
	protected boolean  showInterstitial(){
		
		
		// Because this is false, showFullScreenAd(true) falls through to prepare(true), which does
		// nothing here, and the pending flag stays set.
		return false;
	}
	@Override
	public void loadBannerAd() {
		CymetixConstants.AdLogD("AdsGdt loadBannerAd()");
		if(adView != null){
			adView.fetchAd(adRequest);
		}
	}
}
