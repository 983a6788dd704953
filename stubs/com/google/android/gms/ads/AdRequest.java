/*
 * Stand-in for the ad service's AdRequest (the ad service is not rebuilt here): it carries what
 * the app puts in a request.
 */
package com.google.android.gms.ads;

import android.location.Location;

public final class AdRequest {

	static final int ERROR_CODE_INVALID_REQUEST = 1;

	final Location location;
	final boolean childDirected;

	AdRequest(Builder builder) {
		location = builder.location;
		childDirected = builder.childDirected;
	}

	public static final class Builder {
		Location location;
		boolean childDirected;

		public Builder setLocation(Location location) {
			this.location = location;
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			this.childDirected = childDirected;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
