/*
 * Tests the remove-ads purchase from the game's button through the store's purchase screen and
 * back to Digee, plus the saved state and its effect on later launches.
 */
package com.mivevan.hanumanmantra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class PurchaseTest extends GameTest {

	static boolean adsRemoved(Digee digee) {
		return digee.readState(digee.getString(R.string.IN_APP_ID_REMOVE_ADS), false);
	}

	/** The game's buy button: the store's purchase screen runs and its result comes back to Digee. */
	void buy(Digee digee) {
		Digee.callPurchase();
		// Robolectric does not run the buy intent, so the recorded request is sent by hand and the
		// purchase screen it starts is built to get its result.
		ShadowActivity.IntentSenderRequest request = shadowOf(digee).getLastIntentSenderRequest();
		request.send();
		Intent screen = shadowOf(app).getNextStartedActivity();
		Activity store = Robolectric.buildActivity(InAppBillingService.PurchaseScreen.class, screen)
				.create().get();
		digee.onActivityResult(request.requestCode, shadowOf(store).getResultCode(),
				shadowOf(store).getResultIntent());
	}

	@Test
	public void purchaseOfflineShowsTheMessage() {
		Digee digee = launch();
		AdsTest.offline(digee);
		Digee.callPurchase();
		assertEquals("Unable to process the request, please check WIFI or GPRS settings and try again later.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void unpaidPurchaseChangesNothing() {
		Digee digee = launch();
		buy(digee);
		assertFalse(adsRemoved(digee));
		// Without payment, the result saves nothing and sends no new message.
		assertEquals("[hideRemoveAdsButton(false)]", ShadowDigee.sent.toString());
	}

	@Test
	public void paidPurchaseRemovesTheAds() {
		Digee digee = launch();
		Digee.callBannerAdd("");
		InAppBillingService.setPaid(true);
		buy(digee);
		assertTrue(adsRemoved(digee));
		assertTrue(ShadowDigee.sent.contains("hideRemoveAdsButton(true)"));
		// A paid purchase also tells the game to hide the button and removes the banner.
		assertNull(digee.adView);
	}

	@Test
	public void itemAlreadyOwnedIsSaved() {
		Digee digee = launch();
		// Response code 7 with no purchase data is still expected to mark the ads removed.
		digee.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7));
		assertTrue(adsRemoved(digee));
	}

	@Test
	public void savedStateIsSentAndALaunchWithItMakesNoPurchase() {
		Digee digee = launch();
		Digee.checkPurchase();
		AdsTest.removeAds(digee);
		Digee.checkPurchase();
		assertEquals("[hideRemoveAdsButton(false), hideRemoveAdsButton(false), hideRemoveAdsButton(true)]",
				ShadowDigee.sent.toString());

		ShadowDigee.sent.clear();
		digee = launch();
		// With the ads already removed, the launch creates no purchase helper and sends only the
		// true state.
		assertNull(digee.purchase);
		assertEquals("[hideRemoveAdsButton(true)]", ShadowDigee.sent.toString());
	}
}
