/*
 * Stand-in for Google Mobile Ads' publisher (interstitial) request. There is no ad service here to
 * read it, so it carries nothing.
 */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
