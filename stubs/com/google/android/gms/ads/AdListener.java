// Stand-in for the AdMob SDK, which can't be had here: only the members this app calls.
package com.google.android.gms.ads;

/**
 * Callbacks of an InterstitialAd; all do nothing unless overridden.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
