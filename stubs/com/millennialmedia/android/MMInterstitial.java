// Stand-in for the Millennial Media SDK, which can't be had here: only the members this app calls.
package com.millennialmedia.android;

import android.content.Context;

/**
 * An interstitial that never loads: no ad network is reachable, so every fetch reports its
 * failure to the listener and no ad is ever available.
 */
public class MMInterstitial implements MMAd {
	private RequestListener listener;

	public MMInterstitial(Context context) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setApid(String apid) {
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void fetch() {
		if (listener != null) {
			listener.requestFailed(this, new MMException("no ad network is reachable"));
		}
	}

	public boolean isAdAvailable() {
		return false;
	}

	/**
	 * No ad is ever available, so there is nothing to display.
	 */
	public void display() {
	}
}
