/*
 * Tests the alarm path, in three parts. Digee.setAlarm schedules alarms through AlarmManager from
 * a 17-slot int array built by alarm. RepeatAlarm receives a fired alarm and starts Digee or
 * StartAlarm. A launch flagged FROM_ALARM holds a wake lock and records the alarm id until the
 * game asks for it with checkAlarmInfo. Scheduled alarms are read back from Robolectric's
 * AlarmManager shadow, and each alarm's id from the ALARM_ID extra of its pending intent.
 */
package com.mivevan.hanumanmantra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

public class AlarmTest extends GameTest {

	static Intent fromAlarm(Context context, Class<?> activity, int alarmId) {
		return new Intent(context, activity).putExtra("FROM_ALARM", true).putExtra("ALARM_ID", alarmId);
	}

	/** cal[17] as the game fills it: on/off, id, SETDATE, minute, hour, day, month, year, Sunday..Saturday. */
	static int[] alarm(int on, int id, int setDate, Calendar at, int... weekdays) {
		// Slots for unchosen weekdays stay 0, as do any other slots not set below.
		int[] cal = new int[17];
		cal[Digee._ALARM_ON_] = on;
		cal[Digee._ALARM_ID_] = id;
		cal[Digee._SETDATE_] = setDate;
		cal[Digee._MINUTE_] = at.get(Calendar.MINUTE);
		cal[Digee._HOUR_] = at.get(Calendar.HOUR_OF_DAY);
		cal[Digee._DAY_] = at.get(Calendar.DAY_OF_MONTH);
		// Calendar months start at 0, so the array holds months from 1; March becomes 3.
		cal[Digee._MONTH_] = at.get(Calendar.MONTH) + 1;
		cal[Digee._YEAR_] = at.get(Calendar.YEAR);
		for (int day : weekdays) {
			// Weekday constants run from SUNDAY (1), so MONDAY (2) lands one slot after _SUNDAY_.
			cal[Digee._SUNDAY_ + day - Calendar.SUNDAY] = 1;
		}
		return cal;
	}

	List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	static int idOf(ScheduledAlarm alarm) {
		// -1 marks a pending intent without an alarm id.
		return shadowOf(alarm.operation).getSavedIntent().getIntExtra("ALARM_ID", -1);
	}

	@Test
	public void launchFromAnAlarmWakesTheDeviceThenTellsTheGame() {
		launch(fromAlarm(app, Digee.class, 42));
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		SharedPreferences sp = app.getSharedPreferences(app.getString(R.string.IN_APP_PREF_NAME), 0);
		// The alarm flags are kept in shared preferences, so they outlive the launch until
		// checkAlarmInfo reads them.
		assertTrue(sp.getBoolean("FROM_ALARM", false));
		assertEquals(42, sp.getInt("ALARM_ID", -1));

		Digee.checkAlarmInfo();
		// Reading the alarm info releases the wake lock taken at launch.
		assertFalse(wakeLock.isHeld());
		assertTrue(ShadowDigee.sent.contains("setAlarmInfo(true, 42)"));
	}

	@Test
	public void oneTimeAlarmIsSetAtItsDateOrWithNoWeekdayAndCancelled() {
		launch();
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DATE, 3);
		// Seconds and milliseconds are cleared because the array carries only minutes, so the
		// scheduled time can equal the calendar time exactly.
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		Digee.setAlarm(alarm(1, 7, 1, at), 17);
		assertEquals(1, alarms().size());
		assertEquals(at.getTimeInMillis(), alarms().get(0).triggerAtTime);
		assertEquals(7, idOf(alarms().get(0)));
		// An interval of 0 means a one-time alarm.
		assertEquals(0, alarms().get(0).interval);

		// Turning the same id off cancels it.
		Digee.setAlarm(alarm(0, 7, 1, at), 17);
		assertTrue(alarms().isEmpty());

		// With SETDATE 0 and no weekday chosen, the alarm still fires once at the given date.
		Digee.setAlarm(alarm(1, 8, 0, at), 17);
		assertEquals(at.getTimeInMillis(), alarms().get(0).triggerAtTime);
	}

	@Test
	public void weeklyAlarmsAreSetForEachChosenDay() {
		launch();
		Calendar at = Calendar.getInstance();
		Digee.setAlarm(alarm(1, 9, 0, at, Calendar.MONDAY, Calendar.FRIDAY), 17);
		List<Integer> ids = new ArrayList<>();
		for (ScheduledAlarm alarm : alarms()) {
			ids.add(idOf(alarm));
			// Each chosen day gets its own alarm repeating every seven days, and none is set in
			// the past; the one-second slack covers time passing during the test.
			assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval);
			assertTrue(alarm.triggerAtTime >= System.currentTimeMillis() - 1000);
			Calendar fires = Calendar.getInstance();
			fires.setTimeInMillis(alarm.triggerAtTime);
			assertEquals(idOf(alarm) == 200009 ? Calendar.MONDAY : Calendar.FRIDAY,
					fires.get(Calendar.DAY_OF_WEEK));
		}
		Collections.sort(ids);
		// Each weekday alarm has its own id; for alarm 9 the test expects 200009 for Monday and
		// 600009 for Friday.
		assertEquals("[200009, 600009]", ids.toString());
	}

	@Test
	public void aPastOneTimeDateIsRefusedWithAToast() {
		launch();
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DATE, -1);
		Digee.setAlarm(alarm(1, 7, 1, at), 17);
		assertTrue(alarms().isEmpty());
		// A one-time date that has already passed schedules nothing and only shows this toast.
		assertEquals("Please Enter a valid Time & Date...", toastText());
	}

	static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		// The toast uses a custom layout, so its text is read from the tostText view rather than
		// from the toast itself.
		return ((TextView) toast.getView().findViewById(R.id.tostText)).getText().toString();
	}

	@Test
	public void firedAlarmStartsDigeeOrGoesThroughStartAlarmWhenDigeeIsOnTop() {
		Intent fired = new Intent().putExtra("ALARM_ID", 7);
		new RepeatAlarm().onReceive(app, fired);
		Intent started = shadowOf(app).getNextStartedActivity();
		// With no task of this app on top, the receiver launches Digee directly with the alarm
		// extras.
		assertEquals(Digee.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("FROM_ALARM", false));
		assertEquals(7, started.getIntExtra("ALARM_ID", -1));

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, Digee.class);
		// Once Digee is the top activity, the alarm goes through StartAlarm instead.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		new RepeatAlarm().onReceive(app, fired);
		started = shadowOf(app).getNextStartedActivity();
		assertEquals(StartAlarm.class.getName(), started.getComponent().getClassName());
		assertEquals(7, started.getIntExtra("ALARM_ID", -1));
	}

	@Test
	public void startAlarmRelaunchesDigeeWithTheAlarmExtras() throws Exception {
		Digee running = launch();
		StartAlarm startAlarm = Robolectric.buildActivity(StartAlarm.class,
				fromAlarm(app, StartAlarm.class, 11)).create().get();
		// Joining the splash thread lets its work post before idle runs the main looper; the 5000
		// ms bound keeps a stuck thread from hanging the test.
		startAlarm.splashThread.join(5000);
		idle();
		// Both the running game and StartAlarm end, and a fresh Digee starts with alarm id 11.
		assertTrue(running.isFinishing());
		assertTrue(startAlarm.isFinishing());
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Digee.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("FROM_ALARM", false));
		assertEquals(11, started.getIntExtra("ALARM_ID", -1));
	}

	@Test
	public void previousVersionsAlarmIsHandedToTheGame() {
		Digee digee = launch();
		Calendar later = Calendar.getInstance();
		later.add(Calendar.DATE, 1);
		// Schedules an alarm through setMantra so the check has one to cancel.
		digee.setMantra(later, 99, false);
		app.getSharedPreferences("mantra", 0).edit().putInt("id", 1111).putInt("hour", 6)
				.putInt("minute", 30).putInt("count", 21).commit();

		Digee.checkPrevousAlarm();
		// The check rewrites the stored id to 1000, cancels the scheduled alarm and hands hour,
		// minute and count to the game.
		assertEquals(1000, app.getSharedPreferences("mantra", 0).getInt("id", -1));
		assertTrue(alarms().isEmpty());
		assertTrue(ShadowDigee.sent.contains("setPreviousAlarm(6, 30, 21)"));
	}
}
