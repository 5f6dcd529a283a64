// Stand-in for the InMobi SDK, which can't be had here: only the members this app calls.
package com.inmobi.monetization;

/**
 * Why a load failed.
 */
public enum IMErrorCode {
	NETWORK_UNREACHABLE
}
