// Stand-in for the Millennial Media SDK, which can't be had here: only the members this app calls.
package com.millennialmedia.android;

/**
 * An ad that RequestListener reports on.
 */
public interface MMAd {
}
