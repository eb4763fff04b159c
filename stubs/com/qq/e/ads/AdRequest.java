/*
 * Stand-in for the GDT ad SDK's banner request, which is not here: it holds the refresh interval in
 * seconds (0: none) and the roll animation (-1: none).
 */
package com.qq.e.ads;

public class AdRequest {
	private int mRefresh = 0;
	private int mRollAnimation = 0;

	public void setRefresh(int seconds) {
		mRefresh = seconds;
	}

	public void setUseRollAnimation(int animation) {
		mRollAnimation = animation;
	}
}
