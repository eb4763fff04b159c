/*
 * Stand-in for the GDT ad SDK's interstitial, which is not here. A load succeeds when the app and
 * position ids are non-empty and fails when either is empty; the result arrives later on the main
 * thread. A loaded ad shows once: it is exposed and then closed (onBack).
 */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final boolean mValidIds;
	private InterstitialAdListener mAdListener = null;
	private boolean mLoaded = false;

	public InterstitialAd(Activity activity, String appId, String posId) {
		mValidIds = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
	}

	public void setAdListener(InterstitialAdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd() {
		mHandler.post(new Runnable() {
			public void run() {
				mLoaded = mValidIds;
				if (mAdListener == null) {
					return;
				}
				if (mLoaded) {
					mAdListener.onAdReceive();
				} else {
					mAdListener.onFail();
				}
			}
		});
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		mHandler.post(new Runnable() {
			public void run() {
				if (mAdListener != null) {
					mAdListener.onExposure();
					mAdListener.onBack();
				}
			}
		});
	}
}
