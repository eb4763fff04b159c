/*
 * Stand-in for AdMob's banner view, which is not here. A load succeeds when the ad unit id is
 * non-empty and fails as an invalid request when it is empty; the result arrives later on the main
 * thread. A paused or destroyed banner loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdSize mAdSize = null;
	private String mAdUnitId = "";
	private AdListener mAdListener = null;
	private boolean mPaused = false;
	private boolean mDestroyed = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * AdMob throws here when size or ad unit id is unset; this stub doesn't.
	 */
	public void loadAd(AdRequest request) {
		if (mPaused || mDestroyed) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				if (mAdListener == null) {
					return;
				}
				if (TextUtils.isEmpty(mAdUnitId)) {
					mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				} else {
					mAdListener.onAdLoaded();
				}
			}
		});
	}

	public void pause() {
		mPaused = true;
	}

	public void resume() {
		mPaused = false;
	}

	public void destroy() {
		mDestroyed = true;
	}
}
