/*
 * Stand-in for the legacy AdMob mediation API, which is not here: an interstitial's callbacks.
 */
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener extends CustomEventListener {
	void onReceivedAd();
}
