// Stand-in for the AdMob SDK, which can't be had here: only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An interstitial that never loads: no ad network is reachable, so every load reports its
 * failure to the listener and nothing is ever ready to show.
 */
public class InterstitialAd {
	/**
	 * The code a failed load reports: no network.
	 */
	private static final int ERROR_NETWORK = 2;

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(ERROR_NETWORK);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Nothing is ever loaded, so there is nothing to show.
	 */
	public void show() {
	}
}
