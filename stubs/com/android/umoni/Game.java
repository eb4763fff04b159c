/*
 * Stand-in for the game SDK's start-up call, which is not here: it only keeps the activity.
 */
package com.android.umoni;

import android.app.Activity;

public class Game {
	private static Activity sActivity = null;

	public static void Init(Activity activity) {
		sActivity = activity;
	}
}
