// Stand-in for the Millennial Media SDK, which can't be had here: only the members this app calls.
package com.millennialmedia.android;

/**
 * Why a request failed.
 */
public class MMException extends Exception {

	public MMException(String message) {
		super(message);
	}
}
