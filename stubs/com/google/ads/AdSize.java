/*
 * Stand-in for the legacy AdMob mediation API's ad size, which is not here.
 */
package com.google.ads;

public class AdSize {
	private final int mWidth;
	private final int mHeight;

	public AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
