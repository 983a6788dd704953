/*
 * Robolectric tests for the banner and full-screen ads that Digee drives from static calls. They
 * cover where the banner sits and when it shows, when no ad is made, and the state codes the
 * interstitial reports to the game. They also cover how both ads follow window focus and ad
 * removal, and which location goes into each ad request. Results are read from the messages
 * collected in ShadowDigee.sent and from private fields of the ad objects.
 */
package com.mivevan.hanumanmantra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends GameTest {

	static void offline(Context context) {
		// With no active network info, Digee treats the device as offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	static void removeAds(Digee digee) {
		// Writes the same key and value that inapppurchase saves after a purchase, skipping the
		// store.
		digee.saveState(digee.getString(R.string.IN_APP_ID_REMOVE_ADS), true);
	}

	@Test
	public void bannerIsAddedAtTheBottomAndShownWhenLoaded() {
		Digee digee = launch();
		Digee.callBannerAdd("");
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) digee.adView.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertTrue(digee.adView.isAttachedToWindow());
		// The banner is attached but hidden until its ad loads, which idle lets happen.
		assertEquals(View.GONE, digee.adView.getVisibility());

		idle();
		assertEquals(View.VISIBLE, digee.adView.getVisibility());
		float height = AdSize.SMART_BANNER.getHeightInPixels(digee);
		assertTrue(height > 0);
		assertTrue(ShadowDigee.sent.contains("AdHeight(" + height + ")"));
		int[] where = new int[2];
		digee.adView.getLocationInWindow(where);
		assertEquals(height, digee.adView.getHeight(), 0);
		// The banner's bottom edge meets the bottom of the window.
		assertEquals(digee.getWindow().getDecorView().getHeight(), where[1] + digee.adView.getHeight());
	}

	@Test
	public void noBannerOfflineOrWithAdsRemoved() {
		Digee digee = launch();
		offline(digee);
		Digee.callBannerAdd("");
		assertNull(digee.adView);

		digee = launch();
		removeAds(digee);
		Digee.callBannerAdd("");
		assertNull(digee.adView);
	}

	@Test
	public void fullScreenAdReportsItsStatesAndIsMadeAnewAfterAShowOrAFailure() {
		launch();
		Digee.CreateFullScreenAd("");
		Interstitials first = Digee.fd;
		idle();
		Digee.ShowFullScreenAd("");
		// The first entry comes from launch; the four state codes arrive in this order across
		// creating, loading and showing one ad.
		assertEquals("[hideRemoveAdsButton(false), AdCurrentState(3), AdCurrentState(1), "
				+ "AdCurrentState(2), AdCurrentState(4)]", ShadowDigee.sent.toString());

		Digee.ShowFullScreenAd("");
		Interstitials second = Digee.fd;
		// After a show the ad is made anew; a further create keeps a live ad and replaces only one
		// that failed to load.
		assertNotSame(first, second);
		Digee.CreateFullScreenAd("");
		assertSame(second, Digee.fd);
		second.onAdFailedToLoad(0);
		Digee.CreateFullScreenAd("");
		assertNotSame(second, Digee.fd);
	}

	@Test
	public void bannerFollowsTheWindowFocus() {
		Digee digee = launch();
		Digee.callBannerAdd("");
		idle();
		digee.onWindowFocusChanged(false);
		assertEquals(true, ReflectionHelpers.getField(digee.adView, "paused"));
		digee.onWindowFocusChanged(true);
		assertEquals(false, ReflectionHelpers.getField(digee.adView, "paused"));

		digee.AdOnDestroy();
		// Once the ads are destroyed, regaining focus must not throw or drop adView.
		digee.onWindowFocusChanged(true);
		assertNotNull(digee.adView);

		Digee.CreateFullScreenAd("");
		removeAds(digee);
		digee.onWindowFocusChanged(true);
		assertNull(digee.adView);
		assertNull(Digee.fd);
		assertTrue(ShadowDigee.sent.contains("hideRemoveAdsButton(true)"));
	}

	@Test
	public void adRequestCarriesNetworkThenGpsThenTheSavedLocation() {
		Digee digee = launch();
		LocationManager lm = (LocationManager) digee.getSystemService(Context.LOCATION_SERVICE);
		Location network = new Location(LocationManager.NETWORK_PROVIDER);
		Location gps = new Location(LocationManager.GPS_PROVIDER);
		gps.setLatitude(12.5);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		Digee.callBannerAdd("");
		// The network fix wins while both providers have one. With it gone the interstitial uses
		// GPS, and with both gone getLocation still returns the last fix it used, here the GPS one
		// with latitude 12.5.
		assertEquals(LocationManager.NETWORK_PROVIDER, requestLocation(digee.adView).getProvider());

		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
		Interstitials ad = new Interstitials(digee);
		assertEquals(LocationManager.GPS_PROVIDER,
				requestLocation(ReflectionHelpers.getField(ad, "interstitialAd")).getProvider());

		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		Location saved = digee.getLocation();
		assertEquals(LocationManager.GPS_PROVIDER, saved.getProvider());
		assertEquals(12.5, saved.getLatitude(), 0.001);
	}

	static Location requestLocation(Object ad) {
		// Reads private fields named request and location, so renaming them in the ad classes
		// breaks these tests.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(ad, "request"), "location");
	}
}
