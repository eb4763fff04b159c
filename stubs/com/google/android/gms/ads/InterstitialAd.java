/*
 * Stand-in for AdMob's interstitial, which is not here. A load succeeds when the ad unit id is
 * non-empty and fails as an invalid request when it is empty; the result arrives later on the main
 * thread. A loaded ad shows once: it starts the ad's screen (ACTION_SHOW), opens and then closes.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
	public static final String ACTION_SHOW = "com.google.android.gms.ads.SHOW_INTERSTITIAL";

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId = "";
	private AdListener mAdListener = null;
	private boolean mLoaded = false;
	private boolean mShown = false;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * AdMob throws here when the ad unit id is unset; the stub reports a failed load instead.
	 */
	public void loadAd(AdRequest request) {
		mHandler.post(new Runnable() {
			public void run() {
				mLoaded = !TextUtils.isEmpty(mAdUnitId);
				mShown = false;
				if (mAdListener == null) {
					return;
				}
				if (mLoaded) {
					mAdListener.onAdLoaded();
				} else {
					mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded && !mShown;
	}

	public void show() {
		if (!isLoaded()) {
			return;
		}
		mShown = true;
		mContext.startActivity(new Intent(ACTION_SHOW));
		mHandler.post(new Runnable() {
			public void run() {
				if (mAdListener != null) {
					mAdListener.onAdOpened();
					mAdListener.onAdClosed();
				}
			}
		});
	}
}
