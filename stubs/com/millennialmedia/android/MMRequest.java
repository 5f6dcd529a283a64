// Stand-in for the Millennial Media SDK, which can't be had here: only the members this app calls.
package com.millennialmedia.android;

/**
 * Targeting sent with a request; with no network it goes nowhere.
 */
public class MMRequest {
	public void setIncome(String income) {
	}
}
