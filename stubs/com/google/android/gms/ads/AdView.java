/*
 * Stand-in for the ad service's AdView (the ad service is not rebuilt here): a plain solid bar of
 * its AdSize's height. A load is answered on the main thread after the call returns: with an ad
 * unit id the ad loads, without one it fails. While paused, the answer waits for resume.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Extends View, where the SDK's AdView is a ViewGroup.
 */
public class AdView extends View {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;
	AdRequest request;
	boolean loading;
	boolean paused;

	private final Runnable answer = new Runnable() {
		public void run() {
			loading = false;
			if (adListener == null) {
				return;
			}
			if (adUnitId != null) {
				adListener.onAdLoaded();
			} else {
				adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		}
	};

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFF2E5C8A);
	}

	public void setAdSize(AdSize adSize) {
		setMinimumHeight(adSize.getHeightInPixels(getContext()));
	}

	/** The banner is its AdSize's height, at the width its parent gives. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * The SDK throws IllegalStateException if the size or unit id is unset at loadAd; here a
	 * missing id just fails the load.
	 */
	public void loadAd(AdRequest adRequest) {
		request = adRequest;
		loading = true;
		if (!paused) {
			mainHandler.post(answer);
		}
	}

	public void pause() {
		paused = true;
		mainHandler.removeCallbacks(answer);
	}

	public void resume() {
		paused = false;
		if (loading) {
			mainHandler.post(answer);
		}
	}

	public void destroy() {
		mainHandler.removeCallbacks(answer);
		adListener = null;
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
