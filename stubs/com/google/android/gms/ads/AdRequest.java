// Stand-in for the AdMob SDK, which can't be had here: only the members this app calls.
package com.google.android.gms.ads;

/**
 * An ad request; it carries no settings.
 */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
