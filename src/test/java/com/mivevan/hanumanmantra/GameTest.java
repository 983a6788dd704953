/*
 * Base for every test here. Before each test it clears the game messages, binds the billing
 * service component to the test's billing service and makes AsyncTask work run inline. After each
 * test it clears statics that would otherwise carry over to the next test in the same JVM. launch
 * starts Digee from an intent, and idle drains the main looper.
 */
package com.mivevan.hanumanmantra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.facebook.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: Digee launched as Android launches it, on a device with the store stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDigee.class)
public abstract class GameTest {

	Application app;

	@Before
	public void setUpHost() {
		ShadowDigee.sent.clear();
		app = RuntimeEnvironment.getApplication();
		// Digee's purchase setup binds to com.android.vending, so this binding is what lets
		// mService be set.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"),
				new InAppBillingService(app));
		// Background tasks then finish within the call that starts them, so their results are in
		// place before assertions.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void resetStatics() {
		Digee.fd = null;
		InAppBillingService.setPaid(false);
		ReflectionHelpers.setStaticField(Session.class, "activeSession", null);
	}

	Digee launch() {
		return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	Digee launch(Intent intent) {
		// setup runs the activity through create, start and resume and makes it visible.
		Digee digee = Robolectric.buildActivity(Digee.class, intent).setup().get();
		idle();
		return digee;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
