/*
 * Stand-in for the analytics SDK's C++ helper, which is not here: it only keeps the context.
 */
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper {
	private static Context sContext = null;

	public static void init(Context context) {
		sContext = context;
	}
}
