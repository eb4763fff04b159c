/*
 * Stand-in for the legacy AdMob mediation API, which is not here: the callbacks that every custom
 * event gives mediation.
 */
package com.google.ads.mediation.customevent;

public interface CustomEventListener {
	void onFailedToReceiveAd();

	void onPresentScreen();

	void onDismissScreen();

	void onLeaveApplication();
}
