/*
 * Stand-in for the legacy AdMob mediation API's ad request, which is not here: the custom events
 * here read nothing from it.
 */
package com.google.ads.mediation;

public class MediationAdRequest {
}
