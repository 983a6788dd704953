/*
 * Stand-in for Google Play's in-app billing service, version 3 (the store is not rebuilt here).
 * It answers a purchase with the store's purchase screen, and that screen answers unpaid: no
 * purchase is made unless a test's own call to setPaid(true) says that the buyer has paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends IInAppBillingService.Stub {

	private static boolean paid;
	private final Context context;

	public InAppBillingService(Context context) {
		this.context = context;
	}

	public static void setPaid(boolean buyerHasPaid) {
		paid = buyerHasPaid;
	}

	/**
	 * Ignores apiVersion and type and always answers 0, where the store can answer errors, such as
	 * 7 for an item already owned.
	 */
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Intent screen = new Intent(context, PurchaseScreen.class);
		screen.putExtra("packageName", packageName);
		screen.putExtra("productId", sku);
		screen.putExtra("developerPayload", developerPayload);
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return answer;
	}

	/** The store's purchase screen: RESPONSE_CODE 0 with the purchase when paid, else 1 (cancelled). */
	public static class PurchaseScreen extends Activity {

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Intent result = new Intent();
			if (paid) {
				try {
					JSONObject purchase = new JSONObject();
					purchase.put("packageName", getIntent().getStringExtra("packageName"));
					purchase.put("productId", getIntent().getStringExtra("productId"));
					purchase.put("developerPayload", getIntent().getStringExtra("developerPayload"));
					purchase.put("purchaseTime", System.currentTimeMillis());
					purchase.put("purchaseState", 0);
					result.putExtra("RESPONSE_CODE", 0);
					// No orderId, purchaseToken or INAPP_DATA_SIGNATURE is sent, unlike the
					// store's answer.
					result.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
					setResult(RESULT_OK, result);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			} else {
				result.putExtra("RESPONSE_CODE", 1);
				setResult(RESULT_CANCELED, result);
			}
			finish();
		}
	}
}
