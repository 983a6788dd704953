/*
 * Loads and shows a full-screen AdMob interstitial unless the remove-ads purchase flag is set in
 * the in-app preferences. The constructor builds and requests the ad, adding the device location
 * when one is found. The AdListener callbacks and showFullScreenAd then move AD_STATE through the
 * state constants, and every change is reported to Digee.AdCurrentState. Location lookup tries the
 * network provider, then GPS, and finally a copy saved in the "LOCATION" preferences by an earlier
 * successful lookup.
 */
package com.mivevan.hanumanmantra;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitials extends AdListener {

	private InterstitialAd interstitialAd;
	Context m_pthis;
	/**
	 * Values kept in AD_STATE: created means a request is in flight and loaded means show() can
	 * run. Failed is also the starting value, and shown is set when show() is called.
	 */
	public static final int AD_CREATED = 1;
	public static final int AD_LOADED = 2;
	public static final int AD_FAILED = 3;
	public static final int AD_SHOWN = 4;
	int AD_STATE;

	public Interstitials(Context pthis) {
		this.m_pthis = pthis;
		AD_STATE = AD_FAILED;
		Digee.AdCurrentState(AD_STATE);
		// Ads are only requested when the purchase flag under IN_APP_ID_REMOVE_ADS is false; a
		// missing key counts as false, and the state then stays failed.
		if (!readState(m_pthis.getResources().getString(
				R.string.IN_APP_ID_REMOVE_ADS), false)) {

			logError("Interstitials created");

			interstitialAd = new InterstitialAd(m_pthis);
			interstitialAd.setAdUnitId(m_pthis.getResources().getString(
					R.string.fullscreen_app_id));

			AdRequest adRequest = null;

			// May be null when neither provider has a fix and nothing was saved; the request is
			// then built without a location.
			Location loc = getLocation();

			if (loc != null) {
				adRequest = new AdRequest.Builder().setLocation(loc)
						.tagForChildDirectedTreatment(false).build();
			} else {
				adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(false)
						.build();
			}

			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(this);

			AD_STATE = AD_CREATED;
			Digee.AdCurrentState(AD_STATE);
		}

	}

	public boolean readState(String keyValue, boolean flag) {
		SharedPreferences sp = m_pthis.getSharedPreferences(
				m_pthis.getResources().getString(R.string.IN_APP_PREF_NAME),
				Context.MODE_PRIVATE);
		return sp.getBoolean(keyValue, flag);

	}

	void logError(String msg) {
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		AD_STATE = AD_LOADED;
		Digee.AdCurrentState(AD_STATE);
		Log.e("Interstitials onAdLoaded", "called");
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();

	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);

		AD_STATE = AD_FAILED;
		Digee.AdCurrentState(AD_STATE);
		Log.e("Interstitials onAdFailedToLoad", "called");

	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
	}

	/**
	 * Detaches this listener and drops the ad so no further callbacks change AD_STATE; later show
	 * calls do nothing because interstitialAd is null.
	 */
	public void nullAllListeners() {
		if (interstitialAd != null) {
			interstitialAd.setAdListener(null);
			interstitialAd = null;
		}
	}

	public void showFullScreenAd() {

		// The purchase flag is read again on each call, so buying ad removal after construction
		// takes effect here by releasing the ad instead of showing it.
		if (!readState(
				m_pthis.getResources().getString(R.string.IN_APP_ID_REMOVE_ADS),
				false)) {
			// Shows only a fully loaded ad; while loading or after a failure the call does nothing
			// and AD_STATE is unchanged.
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				Log.e("showFullScreenAd 11111", "Called");
				AD_STATE = AD_SHOWN;
				interstitialAd.show();
				Digee.AdCurrentState(AD_STATE);
			}
		} else {
			nullAllListeners();
		}
	}

	public int getAdState() {
		return AD_STATE;
	}

	/**
	 * Copies the fix into the "LOCATION" preferences and sets SAVED so readLocation knows a copy
	 * exists. Latitude, longitude and altitude are narrowed to float, and commit writes
	 * synchronously.
	 */
	public void saveLocation(Location l) {
		String mProvider = l.getProvider();
		long mTime = l.getTime();
		long mElapsedRealtimeNanos = 0;
		double mLatitude = l.getLatitude();
		double mLongitude = l.getLongitude();
		boolean mHasAltitude = l.hasAltitude();
		double mAltitude = l.getAltitude();
		boolean mHasSpeed = l.hasSpeed();
		float mSpeed = l.getSpeed();
		boolean mHasBearing = l.hasBearing();
		float mBearing = l.getBearing();
		boolean mHasAccuracy = l.hasAccuracy();
		float mAccuracy = l.getAccuracy();

		SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		sp_editor.putBoolean("SAVED", true);
		sp_editor.putString("mProvider", mProvider);
		sp_editor.putLong("mTime", mTime);
		sp_editor.putLong("mElapsedRealtimeNanos", mElapsedRealtimeNanos);
		sp_editor.putFloat("mLatitude", (float) mLatitude);
		sp_editor.putFloat("mLongitude", (float) mLongitude);
		sp_editor.putBoolean("mHasAltitude", mHasAltitude);
		sp_editor.putFloat("mAltitude", (float) mAltitude);
		sp_editor.putBoolean("mHasSpeed", mHasSpeed);
		sp_editor.putFloat("mSpeed", mSpeed);
		sp_editor.putBoolean("mHasBearing", mHasBearing);
		sp_editor.putFloat("mBearing", mBearing);
		sp_editor.putBoolean("mHasAccuracy", mHasAccuracy);
		sp_editor.putFloat("mAccuracy", mAccuracy);
		sp_editor.commit();
	}

	/**
	 * Rebuilds a Location from the saved copy, or returns null when SAVED was never set. Each
	 * has-flag decides whether the matching value is set or removed, so a fix saved without speed
	 * comes back without speed rather than with speed 0.
	 */
	public Location readLocation() {
		Location l = null;
		SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION",
				Context.MODE_PRIVATE);
		if (sp.getBoolean("SAVED", false)) {

			l = new Location(sp.getString("mProvider", null));
			l.setProvider(sp.getString("mProvider", null));
			l.setTime(sp.getLong("mTime", 0));

			l.setLatitude(sp.getFloat("mLatitude", 0));
			l.setLongitude(sp.getFloat("mLongitude", 0));
			if (sp.getBoolean("mHasAltitude", false))
				l.setAltitude(sp.getFloat("mAltitude", 0));
			else
				l.removeAltitude();

			if (sp.getBoolean("mHasSpeed", false))
				l.setSpeed(sp.getFloat("mSpeed", 0));
			else
				l.removeSpeed();

			if (sp.getBoolean("mHasBearing", false))
				l.setBearing(sp.getFloat("mBearing", 0));
			else
				l.removeBearing();

			if (sp.getBoolean("mHasAccuracy", false))
				l.setAccuracy(sp.getFloat("mAccuracy", 0));
			else
				l.removeAccuracy();
			l.setExtras(null);
		}
		return l;

	}

	/**
	 * Network fix first, GPS second, saved copy last; any live fix found also overwrites the saved
	 * copy.
	 */
	public Location getLocation() {
		LocationManager locManager = (LocationManager) m_pthis
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = locManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			saveLocation(location);
		} else {
			location = locManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				saveLocation(location);
			} else {
				location = readLocation();
			}
		}
		return location;
	}

	/**
	 * True only when an active network is both connected and available; a null context or any
	 * exception gives false, and the service itself comes from m_pthis.
	 */
	public boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		if (context != null) {
			try {
				ConnectivityManager connMgr = (ConnectivityManager) m_pthis
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo i = connMgr.getActiveNetworkInfo();
				if (i != null && i.isConnected() && i.isAvailable()) {
					isAvailable = true;
				}
			} catch (Exception e) {

			}
		}
		return isAvailable;
	}

}
