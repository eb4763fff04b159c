/*
 * Turns each connectivity broadcast into a reachability code for native code, making the decision
 * on the GL thread. A broadcast flagged as no connectivity always sends 0; otherwise the code
 * comes from the reported network, as noted below.
 */
package com.cymetix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, final Intent intent) {
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (intent.getBooleanExtra(
						ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
					Log.d("UNetwork", "netWork has lost");
					// 0 is the same no-network code that getInternetConnectionStatus returns.
					UNetwork.nativeBroadcastReachabilityChanged(0);
				} else {
					NetworkInfo tmpInfo = (NetworkInfo) intent
							.getExtras()
							.get(ConnectivityManager.EXTRA_NETWORK_INFO);
					Log.d("UNetwork", tmpInfo.toString() + " {isConnected = "
							+ tmpInfo.isConnected() + "}");
					// A network that went down reports what is still connected; otherwise the code
					// comes from the network type. Other connected network types send nothing.
					if (!tmpInfo.isConnected()) {
						UNetwork.nativeBroadcastReachabilityChanged(UNetwork.getInternetConnectionStatus());
					} else if (tmpInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						UNetwork.nativeBroadcastReachabilityChanged(2);
					} else if (tmpInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						UNetwork.nativeBroadcastReachabilityChanged(1);
					}

				}
			}
		});

	}
}
