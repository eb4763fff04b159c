/*
 * Stand-in for the InMobi 4 SDK's banner view, which is not here. A load succeeds when the app id is
 * non-empty and fails as an invalid request when it is empty; the result arrives later on the main
 * thread. A destroyed banner loads nothing.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.inmobi.commons.AnimationType;

import java.util.Map;

public class IMBanner extends View {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final String mAppId;
	private final int mSlotSize;
	private int mRefreshInterval = 0;
	private AnimationType mAnimationType = null;
	private Map<String, String> mRequestParams = null;
	private IMBannerListener mListener = null;
	private boolean mDestroyed = false;

	public IMBanner(Activity activity, String appId, int slotSize) {
		super(activity);
		mAppId = appId;
		mSlotSize = slotSize;
	}

	public void setRefreshInterval(int seconds) {
		mRefreshInterval = seconds;
	}

	public void setAnimationType(AnimationType animationType) {
		mAnimationType = animationType;
	}

	public void setRequestParams(Map<String, String> requestParams) {
		mRequestParams = requestParams;
	}

	public void setIMBannerListener(IMBannerListener listener) {
		mListener = listener;
	}

	public void loadBanner() {
		if (mDestroyed) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				if (mListener == null) {
					return;
				}
				if (TextUtils.isEmpty(mAppId)) {
					mListener.onBannerRequestFailed(IMBanner.this, IMErrorCode.INVALID_REQUEST);
				} else {
					mListener.onBannerRequestSucceeded(IMBanner.this);
				}
			}
		});
	}

	public void destroy() {
		mDestroyed = true;
	}
}
