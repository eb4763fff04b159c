/*
 * Stand-in for the GDT ad SDK's banner view, which is not here. A fetch succeeds when the app and
 * position ids are non-empty and finds no ad when either is empty; the result arrives later on the
 * main thread. A destroyed banner fetches nothing.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final boolean mValidIds;
	private AdListener mAdListener = null;
	private boolean mDestroyed = false;

	public AdView(Activity activity, AdSize size, String appId, String posId) {
		super(activity);
		mValidIds = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void fetchAd(AdRequest request) {
		if (mDestroyed) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				if (mAdListener == null) {
					return;
				}
				if (mValidIds) {
					mAdListener.onAdReceiv();
				} else {
					mAdListener.onNoAd();
				}
			}
		});
	}

	public void destroy() {
		mDestroyed = true;
	}
}
