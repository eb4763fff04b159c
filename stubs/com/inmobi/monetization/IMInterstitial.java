/*
 * Stand-in for the InMobi 4 SDK's interstitial, which is not here. A load succeeds when the app id is
 * non-empty (READY) and fails as an invalid request when it is empty; the result arrives later on
 * the main thread. Only a READY ad shows: it is presented (ACTIVE) and then dismissed.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public class IMInterstitial {
	public enum State {
		INIT, LOADING, READY, ACTIVE
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final String mAppId;
	private Map<String, String> mRequestParams = null;
	private IMInterstitialListener mListener = null;
	private State mState = State.INIT;

	public IMInterstitial(Activity activity, String appId) {
		mAppId = appId;
	}

	public void setRequestParams(Map<String, String> requestParams) {
		mRequestParams = requestParams;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		mListener = listener;
	}

	public State getState() {
		return mState;
	}

	public void loadInterstitial() {
		mState = State.LOADING;
		mHandler.post(new Runnable() {
			public void run() {
				if (mState != State.LOADING) {
					return;
				}
				if (TextUtils.isEmpty(mAppId)) {
					mState = State.INIT;
					mListener.onInterstitialFailed(IMInterstitial.this, IMErrorCode.INVALID_REQUEST);
				} else {
					mState = State.READY;
					mListener.onInterstitialLoaded(IMInterstitial.this);
				}
			}
		});
	}

	public void show() {
		if (mState != State.READY) {
			return;
		}
		mState = State.ACTIVE;
		mHandler.post(new Runnable() {
			public void run() {
				mListener.onShowInterstitialScreen(IMInterstitial.this);
				mState = State.INIT;
				mListener.onDismissInterstitialScreen(IMInterstitial.this);
			}
		});
	}

	public void destroy() {
		mState = State.INIT;
	}
}
