/*
 * Stand-in for the legacy AdMob mediation API, which is not here: an interstitial custom event,
 * created by mediation from its class name.
 */
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventInterstitial extends CustomEvent {
	void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
			String label, String serverParameter, MediationAdRequest request, Object customEventExtra);

	void showInterstitial();
}
