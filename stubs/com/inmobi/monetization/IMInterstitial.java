// Stand-in for the InMobi SDK, which can't be had here: only the members this app calls.
package com.inmobi.monetization;

import android.app.Activity;

/**
 * An interstitial that never loads: no ad network is reachable, so every load reports its
 * failure to the listener and the state never becomes READY.
 */
public class IMInterstitial {

	public enum State {
		INIT, READY
	}

	private IMInterstitialListener listener;

	public IMInterstitial(Activity activity, String propertyId) {
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadInterstitial() {
		if (listener != null) {
			listener.onInterstitialFailed(this, IMErrorCode.NETWORK_UNREACHABLE);
		}
	}

	public State getState() {
		return State.INIT;
	}

	/**
	 * Never READY, so there is nothing to show.
	 */
	public void show() {
	}
}
