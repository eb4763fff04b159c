/*
 * Stand-in for the GDT ad SDK's banner size, which is not here.
 */
package com.qq.e.ads;

public enum AdSize {
	BANNER
}
