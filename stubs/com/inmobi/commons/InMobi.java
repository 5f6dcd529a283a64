// Stand-in for the InMobi SDK, which can't be had here: only the members this app calls.
package com.inmobi.commons;

import android.content.Context;

/**
 * SDK set-up; with no network there is nothing to set up.
 */
public class InMobi {

	public enum LOG_LEVEL {
		DEBUG
	}

	public static void initialize(Context context, String propertyId) {
	}

	public static void setLogLevel(LOG_LEVEL level) {
	}
}
