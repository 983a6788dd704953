/*
 * Stand-in for the ad service's AdListener (the ad service is not rebuilt here): the callbacks
 * that AdView and InterstitialAd answer a load or a show with.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
