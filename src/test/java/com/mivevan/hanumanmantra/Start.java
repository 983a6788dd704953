package com.mivevan.hanumanmantra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part, a device with the store, launching the manifest's launcher
 * activity, and prints what the screen then holds. Run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A bindService for this component gets this binder inside the process, which
		// IInAppBillingService.Stub.asInterface needs because it only returns a local interface.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"),
				new InAppBillingService(app));
		// Null when the manifest declares no MAIN/LAUNCHER activity; the next line then throws
		// NullPointerException.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the activity is resumed
		// and its window attached before the tree is printed.
		Activity started = Robolectric.buildActivity(activity, launcher).setup().get();
		System.out.println("Started " + started.getClass().getName() + "; the screen holds:");
		print(started.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	/**
	 * Prints one line per view in preorder, each level indented two more spaces, so a child of the
	 * content frame appears at four spaces; isShown is false when this view or any ancestor is not
	 * VISIBLE or the view is detached.
	 */
	static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x"
				+ view.getHeight() + (view.isShown() ? " shown" : " hidden"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
