/*
 * Checks UNetwork's connectivity queries, host reachability and broadcast monitor under
 * Robolectric. Connection state comes from ShadowConnectivityManager entries built by network.
 * Reachability is tested against an HttpServer on a free loopback port. Monitor output is read as
 * reachability strings in nativeCalls after the main looper drains. Expected status codes are 1
 * for Wi-Fi, 2 for mobile only and 0 for none.
 */
package com.cymetix.utils;

import static com.cymetix.nocrash.GameTestSupport.launch;
import static com.cymetix.nocrash.GameTestSupport.nativeCalls;
import static com.cymetix.nocrash.GameTestSupport.runMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UNetworkTest {

	/**
	 * Builds a NetworkInfo whose detailed and coarse states agree, both CONNECTED or both
	 * DISCONNECTED, for the given type, with subtype 0 and marked available.
	 */
	private static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	/**
	 * Checks all three queries against one network state so they must agree; for example, mobile
	 * only gives (2, false, true).
	 */
	private static void assertStatus(int status, boolean wifi, boolean internet) {
		assertEquals(status, UNetwork.getInternetConnectionStatus());
		assertEquals(wifi, UNetwork.isLocalWiFiAvailable());
		assertEquals(internet, UNetwork.isInternetConnectionAvailable());
	}

	@Test
	public void statusIsWifiThenMobileThenNone() {
		Activity activity = launch();
		ShadowConnectivityManager connectivity = shadowOf(
				(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Wi-Fi wins while both are connected, and each disconnect below drops one level: 1, then
		// 2, then 0.
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
		assertStatus(1, true, true);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		assertStatus(2, false, true);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
		assertStatus(0, false, false);
	}

	@Test
	public void hostIsReachableOnlyWhereItAnswers200() throws Exception {
		// Port 0 lets the system pick a free port and backlog 0 takes the default. Only /ok has a
		// handler, so /missing gets the server's 404.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ok", exchange -> {
			// A length of -1 sends the 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		String host = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertTrue(UNetwork.isHostNameReachable(host + "/ok"));
			assertFalse(UNetwork.isHostNameReachable(host + "/missing"));
		} finally {
			server.stop(0);
		}
		// Once stopped, the port no longer answers, so the same URL must now be unreachable. Empty
		// and null URLs are expected to give false rather than throw.
		assertFalse(UNetwork.isHostNameReachable(host + "/ok"));
		assertFalse(UNetwork.isHostNameReachable(""));
		assertFalse(UNetwork.isHostNameReachable(null));
	}

	@Test
	public void monitorPassesConnectivityChangesToTheGameUntilStopped() {
		Activity activity = launch();
		Intent wifi = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(
				ConnectivityManager.EXTRA_NETWORK_INFO, network(ConnectivityManager.TYPE_WIFI, true));
		Intent mobile = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(
				ConnectivityManager.EXTRA_NETWORK_INFO, network(ConnectivityManager.TYPE_MOBILE, true));
		Intent none = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);

		// Broadcast receivers run only as the looper drains, so the single runMainLooper below
		// delivers all four, and the reports must follow send order.
		assertTrue(UNetwork.startMonitor());
		activity.sendBroadcast(wifi);
		activity.sendBroadcast(mobile);
		activity.sendBroadcast(none);
		// Wi-Fi is lost while mobile data stays.
		activity.sendBroadcast(new Intent(wifi).putExtra(
				ConnectivityManager.EXTRA_NETWORK_INFO, network(ConnectivityManager.TYPE_WIFI, false)));
		runMainLooper();
		assertEquals(asList("reachability 1", "reachability 2", "reachability 0", "reachability 2"), nativeCalls);

		// After stopMonitor, the Wi-Fi broadcast must report nothing. A restart followed by
		// purgeReachability must also leave the mobile broadcast unreported, so the list stays
		// empty.
		nativeCalls.clear();
		assertTrue(UNetwork.stopMonitor());
		activity.sendBroadcast(wifi);
		runMainLooper();
		UNetwork.startMonitor();
		assertTrue(UNetwork.purgeReachability());
		activity.sendBroadcast(mobile);
		runMainLooper();
		assertEquals(asList(), nativeCalls);
	}
}
