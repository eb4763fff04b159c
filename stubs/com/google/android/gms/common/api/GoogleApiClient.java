/*
 * Stand-in for Play services' API client (Play Games sign-in), which is not here. Play services
 * count as present when the package com.google.android.gms is installed on the device: then connect
 * signs in, else it fails. The outcome arrives later on the main thread.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Context mContext;
		private final ConnectionCallbacks mCallbacks;
		private final OnConnectionFailedListener mFailedListener;

		public Builder(Context context, ConnectionCallbacks callbacks,
				OnConnectionFailedListener failedListener) {
			mContext = context;
			mCallbacks = callbacks;
			mFailedListener = failedListener;
		}

		public Builder addApi(Api api) {
			return this;
		}

		/**
		 * addApi ignores its API here, so build never fails; Play services' real build throws when
		 * no API was added.
		 */
		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Builder mBuilder;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mConnected = false;

	private GoogleApiClient(Builder builder) {
		mBuilder = builder;
	}

	public void connect() {
		final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mBuilder.mContext);
		mHandler.post(new Runnable() {
			public void run() {
				mConnected = status == ConnectionResult.SUCCESS;
				if (mConnected) {
					mBuilder.mCallbacks.onConnected(null);
				} else {
					mBuilder.mFailedListener.onConnectionFailed(new ConnectionResult(status));
				}
			}
		});
	}

	public void disconnect() {
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}
}
