/*
 * Stand-in for the legacy AdMob mediation API, which is not here: what every custom event offers.
 */
package com.google.ads.mediation.customevent;

public interface CustomEvent {
	void destroy();
}
