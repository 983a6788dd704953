/*
 * Stand-in for the ad service's AdRequest (the ad service is not rebuilt here): it carries what
 * the app puts in a request.
 */
package com.google.android.gms.ads;

import android.location.Location;

public final class AdRequest {

	static final int ERROR_CODE_INVALID_REQUEST = 1;

	final Location location;

	AdRequest(Builder builder) {
		location = builder.location;
	}

	public static final class Builder {
		Location location;

		public Builder setLocation(Location location) {
			this.location = location;
			return this;
		}

		/** Nothing here serves ads by audience, so the tag changes no answer. */
		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
