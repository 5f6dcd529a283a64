// Stand-in for the Millennial Media SDK, which can't be had here: only the members this app calls.
package com.millennialmedia.android;

public interface RequestListener {
	void MMAdOverlayLaunched(MMAd ad);

	void MMAdOverlayClosed(MMAd ad);

	void MMAdRequestIsCaching(MMAd ad);

	void onSingleTap(MMAd ad);

	void requestCompleted(MMAd ad);

	void requestFailed(MMAd ad, MMException exception);

	/**
	 * Does nothing on every callback; override the ones wanted.
	 */
	public static class RequestListenerImpl implements RequestListener {
		@Override
		public void MMAdOverlayLaunched(MMAd ad) {
		}

		@Override
		public void MMAdOverlayClosed(MMAd ad) {
		}

		@Override
		public void MMAdRequestIsCaching(MMAd ad) {
		}

		@Override
		public void onSingleTap(MMAd ad) {
		}

		@Override
		public void requestCompleted(MMAd ad) {
		}

		@Override
		public void requestFailed(MMAd ad, MMException exception) {
		}
	}
}
