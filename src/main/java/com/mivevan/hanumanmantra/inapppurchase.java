/*
 * Binds the Play billing service when created, keeps its interface in mService while connected,
 * and uses it to launch the purchase flow. The result arrives later through the activity and is
 * checked against the same item id before the purchase is saved with Digee.saveState. Calls made
 * before the asynchronous bind completes do nothing.
 */
package com.mivevan.hanumanmantra;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

/**
 * Buys the remove-ads item through Google Play's in-app billing, version 3. The purchase screen
 * answers Digee.onActivityResult with request code 10001, which hands the result on to here.
 */
public class inapppurchase {

	/**
	 * Must match the code Digee checks before passing results here, since any other request code
	 * is ignored.
	 */
	static final int RC_REQUEST = 10001;

	Digee m_pActivity;
	String itemId;
	IInAppBillingService mService;

	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Set back to null so later buy clicks return at once until the service is bound
			// again.
			mService = null;
		}
	};

	public inapppurchase(Digee activity) {
		m_pActivity = activity;
		itemId = activity.getResources().getString(R.string.IN_APP_ID_REMOVE_ADS);
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Starts the store's purchase screen for the item. Nothing happens while the store is not
	 * bound, or when it answers with an error response.
	 */
	public void onBuyButtonClicked(int arg) {
		if (mService == null) {
			return;
		}
		try {
			// Uses API version 3, product type "inapp" and an empty developer payload; a response
			// code of 0 means the store accepted the request.
			Bundle buyIntentBundle = mService.getBuyIntent(3, m_pActivity.getPackageName(),
					itemId, "inapp", "");
			if (buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				m_pActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),
						RC_REQUEST, new Intent(), 0, 0, 0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Records a purchase of the item; any other result changes nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A missing RESPONSE_CODE extra reads as 0 and so counts as success.
		if (requestCode != RC_REQUEST || resultCode != Activity.RESULT_OK || data == null
				|| data.getIntExtra("RESPONSE_CODE", 0) != 0) {
			return;
		}
		try {
			// A missing or malformed purchase string makes the parse fail, which is caught below
			// and leaves the saved state unchanged.
			JSONObject purchase = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
			if (itemId.equals(purchase.getString("productId"))) {
				m_pActivity.saveState(itemId, true);
			}
		} catch (Exception e) {
		}
	}
}
