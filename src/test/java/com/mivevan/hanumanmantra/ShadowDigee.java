/*
 * Records the app's calls to Digee's static methods instead of running them. Each @Implementation
 * method stands in for the Digee method of the same signature and hands its name and arguments to
 * send. send appends one text record per call to the shared list sent, so a test can read which
 * calls went out and in what order.
 */
package com.mivevan.hanumanmantra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Test helper: records what Digee's native methods send to the game's C++ side. */
@Implements(Digee.class)
public class ShadowDigee extends ShadowActivity {

	/**
	 * Static, so it holds every recorded call in the order made; nothing in this file clears it,
	 * so a reader wanting only one run's calls has to empty it first.
	 */
	static final List<String> sent = new ArrayList<>();

	static void send(String name, Object... args) {
		// Arrays.toString brackets the arguments, and each bracket becomes a parenthesis:
		// send("setPreviousAlarm", 7, 30, 1) records setPreviousAlarm(7, 30, 1), and a call with
		// no arguments records name(). A bracket inside a String argument is swapped as well.
		sent.add(name + Arrays.toString(args).replace('[', '(').replace(']', ')'));
	}

	@Implementation
	protected static void hideRemoveAdsButton(boolean hide) {
		send("hideRemoveAdsButton", hide);
	}

	@Implementation
	protected static void setAlarmInfo(boolean fromAlarm, int alarmId) {
		send("setAlarmInfo", fromAlarm, alarmId);
	}

	@Implementation
	protected static void setPreviousAlarm(int hr, int min, int playSound) {
		send("setPreviousAlarm", hr, min, playSound);
	}

	@Implementation
	protected static void sendNwAvailibility(boolean nw) {
		send("sendNwAvailibility", nw);
	}

	@Implementation
	protected static void AdHeight(float height) {
		send("AdHeight", height);
	}

	@Implementation
	protected static void AdCurrentState(int state) {
		send("AdCurrentState", state);
	}

	@Implementation
	protected static void setscore(String userId, String name, String score, int i, int total) {
		send("setscore", userId, name, score, i, total);
	}

	@Implementation
	protected static void saveFile(String name) {
		send("saveFile", name);
	}

	@Implementation
	protected static void SetEditBox(int value) {
		send("SetEditBox", value);
	}

	@Implementation
	protected static void MyTouchevent(boolean down) {
		send("MyTouchevent", down);
	}
}
