/*
 * Stand-in for the legacy AdMob mediation API, which is not here: a banner's callbacks.
 */
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener extends CustomEventListener {
	void onReceivedAd(View view);

	void onClick();
}
