/*
 * Stand-in for the InMobi 4 SDK's start-up and version, which is not here.
 */
package com.inmobi.commons;

import android.app.Activity;

public final class InMobi {
	private static String sAppId = null;

	public static void initialize(Activity activity, String appId) {
		sAppId = appId;
	}

	public static String getVersion() {
		return "4.0";
	}
}
