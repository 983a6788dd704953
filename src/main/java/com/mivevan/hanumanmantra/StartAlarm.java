/*
 * Splash screen that RepeatAlarm opens when an alarm fires while Digee is on screen. A background
 * thread waits about a second, then finishes the running Digee through its static m_pthis. It
 * relaunches Digee with this intent's FROM_ALARM and ALARM_ID, defaulting to false and -1, and
 * then finishes itself.
 */
package com.mivevan.hanumanmantra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartAlarm extends Activity {
	boolean FROM_ALARM = false;
	int ALARM_ID = -1;
	protected boolean _active = true;
	protected int _splashTime = 1000;
	protected boolean flag = true;
	Thread splashThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Create a thread that will sleep for the timeout
		// period
		splashThread = new Thread() {

			public void run() {
				try {
					int waited = 0;
					// With _splashTime 1000 the loop sleeps ten times for 100 ms each; clearing
					// _active would end it early.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					try {
						Digee.m_pthis.finish();
						Intent intent = getIntent();
						FROM_ALARM = intent.getBooleanExtra("FROM_ALARM", false);
						ALARM_ID = intent.getIntExtra("ALARM_ID", -1);
						Intent alarmIntent = new Intent(StartAlarm.this, Digee.class);
						alarmIntent.putExtra("FROM_ALARM", FROM_ALARM);
						alarmIntent.putExtra("ALARM_ID", ALARM_ID);
						alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        					        					        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						startActivity(alarmIntent);
					} catch (Exception e) {
						// do nothing
					}
					finish();
				}
			}
		};

		splashThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An interrupt during sleep lands in the catch, and the finally block still relaunches
		// Digee.
		splashThread.interrupt();
	}
}
