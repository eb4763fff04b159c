/*
 * Stand-in for the InMobi 4 SDK's error codes, which is not here.
 */
package com.inmobi.monetization;

public enum IMErrorCode {
	INVALID_REQUEST
}
