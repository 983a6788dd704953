/*
 * Stand-in for the Facebook SDK's Session (a sign-in service, not rebuilt here). Sign-in is plain:
 * when the login is allowed, a session opens for a local player, with an in-memory Graph that
 * answers its Requests.
 */
package com.facebook;

import android.app.Activity;

public class Session {

	private static Session activeSession;

	final Graph graph;
	private final String applicationId;

	private Session(String applicationId) {
		this.applicationId = applicationId;
		this.graph = new Graph(applicationId);
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		if (!allowLoginUI) {
			return null;
		}
		// Package name serves as application id, where the SDK reads it from the manifest; no
		// login shows.
		activeSession = new Session(activity.getPackageName());
		callback.call(activeSession, SessionState.OPENED, null);
		return activeSession;
	}

	/** A session is made only when it opens, and nothing here closes one. */
	public boolean isOpened() {
		return true;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
}
