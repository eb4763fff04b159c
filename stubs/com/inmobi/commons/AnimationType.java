/*
 * Stand-in for the InMobi 4 SDK's banner animation, which is not here.
 */
package com.inmobi.commons;

public enum AnimationType {
	ANIMATION_OFF
}
