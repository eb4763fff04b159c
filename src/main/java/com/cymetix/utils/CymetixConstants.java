/*
 * Sends debug logging to a separate tag for each area. Because debuglog is a compile-time false,
 * IabLogD, ShareLogD and GamePlayLogD print nothing, while AdLogD, FacebookLogD and weiboLogD
 * always log.
 */
package com.cymetix.utils;

import android.util.Log;

public class CymetixConstants {
	public final static boolean debuglog = false;
	
	public static void AdLogD(String content) {
		Log.d("AdsLog",content);
	}
	public static void IabLogD(String content) {
		if (debuglog) {
			Log.d("IabLog",content);
		}
	}

	public static void ShareLogD(String content) {
		if (debuglog) {
			Log.d("ShareLog",content);
		}
	}

	public static void GamePlayLogD(String content) {
		if (debuglog) {
			Log.d("GamePlayLog",content);
		}
	}
	
	public static void FacebookLogD(String content) {
			Log.d("FacebookLogD",content);
	}

	public static void weiboLogD(String content) {
		Log.d("weiboLogD",content);
}

}
