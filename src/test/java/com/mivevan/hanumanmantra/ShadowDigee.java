package com.mivevan.hanumanmantra;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Test helper: records what Digee's native methods send to the game's C++ side. */
@Implements(Digee.class)
public class ShadowDigee extends ShadowActivity {

	static final List<String> sent = new ArrayList<>();

	@Implementation
	protected static void hideRemoveAdsButton(boolean hide) {
		sent.add("hideRemoveAdsButton(" + hide + ")");
	}

	@Implementation
	protected static void setAlarmInfo(boolean fromAlarm, int alarmId) {
		sent.add("setAlarmInfo(" + fromAlarm + ", " + alarmId + ")");
	}

	@Implementation
	protected static void setPreviousAlarm(int hr, int min, int playSound) {
		sent.add("setPreviousAlarm(" + hr + ", " + min + ", " + playSound + ")");
	}

	@Implementation
	protected static void sendNwAvailibility(boolean nw) {
		sent.add("sendNwAvailibility(" + nw + ")");
	}

	@Implementation
	protected static void AdHeight(float height) {
		sent.add("AdHeight(" + height + ")");
	}

	@Implementation
	protected static void AdCurrentState(int state) {
		sent.add("AdCurrentState(" + state + ")");
	}

	@Implementation
	protected static void setscore(String userId, String name, String score, int i, int total) {
		sent.add("setscore(" + userId + ", " + name + ", " + score + ", " + i + ", " + total + ")");
	}

	@Implementation
	protected static void saveFile(String name) {
		sent.add("saveFile(" + name + ")");
	}

	@Implementation
	protected static void SetEditBox(int value) {
		sent.add("SetEditBox(" + value + ")");
	}

	@Implementation
	protected static void MyTouchevent(boolean down) {
		sent.add("MyTouchevent(" + down + ")");
	}
}
