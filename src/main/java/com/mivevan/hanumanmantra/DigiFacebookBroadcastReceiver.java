/*
 * Receives the Facebook SDK's app-call broadcasts through its parent class and does nothing with
 * either outcome, since both handlers are empty.
 */
package com.mivevan.hanumanmantra;

import android.os.Bundle;

import com.facebook.FacebookBroadcastReceiver;

public class DigiFacebookBroadcastReceiver extends FacebookBroadcastReceiver {

	@Override
	protected void onSuccessfulAppCall(String appCallId, String action,
			Bundle extras) {
	}

	@Override
	protected void onFailedAppCall(String appCallId, String action,
			Bundle extras) {
	}
}
