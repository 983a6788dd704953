/*
 * Stand-in for the Facebook SDK's FacebookBroadcastReceiver (a sign-in service, not rebuilt here):
 * hands a received app-call result to onFailedAppCall when it names an error, else to
 * onSuccessfulAppCall.
 */
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FacebookBroadcastReceiver extends BroadcastReceiver {

	static final String CALL_ID = "com.facebook.platform.protocol.CALL_ID";
	static final String ACTION = "com.facebook.platform.protocol.PROTOCOL_ACTION";
	static final String ERROR_TYPE = "com.facebook.platform.status.ERROR_TYPE";

	@Override
	public void onReceive(Context context, Intent intent) {
		String appCallId = intent.getStringExtra(CALL_ID);
		String action = intent.getStringExtra(ACTION);
		Bundle extras = intent.getExtras();
		if (extras != null && extras.containsKey(ERROR_TYPE)) {
			onFailedAppCall(appCallId, action, extras);
		} else {
			onSuccessfulAppCall(appCallId, action, extras);
		}
	}

	protected void onSuccessfulAppCall(String appCallId, String action, Bundle extras) {
	}

	protected void onFailedAppCall(String appCallId, String action, Bundle extras) {
	}
}
