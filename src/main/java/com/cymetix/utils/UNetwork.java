/*
 * Reports network reachability for native code. init stores the ConnectivityManager that the Wi-Fi
 * and mobile checks read, and startMonitor/stopMonitor register and remove a NetworkChangeReceiver
 * that pushes changes through nativeBroadcastReachabilityChanged. Status codes are 1 for Wi-Fi, 2
 * for mobile and 0 for none.
 */
package com.cymetix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cymetix.utils.basegameutils.BaseGameActivity;

import java.net.HttpURLConnection;
import java.net.URL;

public class UNetwork {
	static ConnectivityManager mConnManager = null;

	static IntentFilter mIntenFilter = new IntentFilter(
			ConnectivityManager.CONNECTIVITY_ACTION);

	static BroadcastReceiver mReceiver = new NetworkChangeReceiver();

	/**
	 * Until this runs, mConnManager is null, so every availability check reports false and the
	 * status is 0.
	 */
	public static void init(Context context) {
		mConnManager = (ConnectivityManager) context
				.getSystemService(BaseGameActivity.CONNECTIVITY_SERVICE);
	}

	public static boolean isLocalWiFiAvailable() {
		boolean result = false;
		if (mConnManager != null) {
			NetworkInfo.State state = mConnManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();
			if (NetworkInfo.State.CONNECTED == state) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isInternetConnectionAvailable() {
		boolean result = false;
		if (mConnManager != null) {
			if (isLocalWiFiAvailable()) {
				return true;
			}

			try {
				NetworkInfo.State state = mConnManager.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE).getState();
				if (NetworkInfo.State.CONNECTED == state) {
					return true;
				}
			} catch (Exception e) {

			}
		}
		return result;
	}

	/**
	 * Only exceptions are retried, for up to three attempts; three failed attempts give false. Any
	 * HTTP response ends the loop at once and returns true only for 200, so a 404 gives false
	 * without a retry.
	 */
	public static boolean isHostNameReachable(String hostName) {
		if (hostName != null && hostName.length() > 0) {
			int counts = 0;
			while (counts < 3) {
				try {
					URL url = new URL(hostName);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					int responseCode = connection.getResponseCode();
					connection.disconnect();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						return true;
					} else {
						return false;
					}
				} catch (Exception e) {
					counts++;
				}
			}
			return false;

		} else {
			return false;
		}
	}

	public static boolean purgeReachability() {
		return stopMonitor();
	}

	/**
	 * startMonitor must have registered the receiver first, since Android throws
	 * IllegalArgumentException when unregistering a receiver it does not know.
	 */
	public static boolean stopMonitor() {
		BaseGameActivity.getContext().unregisterReceiver(mReceiver);
		return true;
	}

	public static boolean startMonitor() {
		BaseGameActivity.getContext().registerReceiver(mReceiver,
				mIntenFilter);
		return true;
	}

	/**
	 * Wi-Fi is tested first, so 2 means Wi-Fi is not connected but mobile is.
	 */
	public static int getInternetConnectionStatus() {
		if (isLocalWiFiAvailable()) {
			return 1;
		} else if (isInternetConnectionAvailable()) {
			return 2;
		} else {
			return 0;
		}
	}

	static native void nativeBroadcastReachabilityChanged(final int status);

}
