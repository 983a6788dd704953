/*
 * Gets an open Facebook session, then turns the intent's action number into Graph API calls that
 * run asynchronously through request. Each call either finishes the activity when it is answered
 * or hands its response to a follow-up callback. That callback must itself finish or start a call
 * that does. scoresToGame passes score data back to the running game through
 * facebookuse.m_pMainActivity before finishing.
 */
package com.mivevan.hanumanmantra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.GraphObject;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.ArrayList;

/**
 * Does the Facebook action that facebookuse starts it for, then finishes: CALL_LOGIN signs in
 * only; CALL_FRIEND 2 invites friends, 3 shares the "dtails" story, 5 reads the leaderboard, 6
 * posts SCORE, 8 reads the player's own score, 11 asks friends for lives and 12 opens the gift
 * that the data URI's request_ids names. It signs in first when no session is open.
 */
public class FacebookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			callAction(session);
		} else {
			Session.openActiveSession(this, true, new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					// Login UI is allowed, so this callback runs after the sign-in attempt; any
					// state that is not opened ends the activity without an action.
					if (session.isOpened()) {
						callAction(session);
					} else {
						finish();
					}
				}
			});
		}
	}

	void callAction(final Session session) {
		Intent intent = getIntent();
		Bundle params = new Bundle();
		switch (intent.getIntExtra("CALL_FRIEND", 0)) {
		case 2:
			params.putString("message", "Come and chant with me.");
			request(session, "me/apprequests", params, HttpMethod.POST, null);
			break;
		case 3:
			// Expects at least three entries, in the order name, description, link; a shorter or
			// missing list throws here.
			ArrayList<CharSequence> dtails = intent.getCharSequenceArrayListExtra("dtails");
			params.putString("name", dtails.get(0).toString());
			params.putString("description", dtails.get(1).toString());
			params.putString("link", dtails.get(2).toString());
			request(session, "me/feed", params, HttpMethod.POST, null);
			break;
		case 5:
			// Prefixing the application id reads the scores of every player of this app, while the
			// me/ path of case 8 reads only the signed-in player's.
			request(session, session.getApplicationId() + "/scores", null, HttpMethod.GET,
					scoresToGame);
			break;
		case 6:
			params.putString("score", String.valueOf(intent.getIntExtra("SCORE", 0)));
			request(session, "me/scores", params, HttpMethod.POST, null);
			break;
		case 8:
			request(session, "me/scores", null, HttpMethod.GET, scoresToGame);
			break;
		case 11:
			params.putString("message", "Please send me a life.");
			params.putString("data", "life");
			request(session, "me/apprequests", params, HttpMethod.POST, null);
			break;
		case 12:
			// Requires a data URI that carries request_ids; for "a,b" only "a" is opened.
			final String requestId = intent.getData().getQueryParameter("request_ids").split(",")[0];
			request(session, requestId, null, HttpMethod.GET, new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					// The gift is deleted once it has been read, and this DELETE's null callback
					// lets request finish the activity.
					request(session, requestId, null, HttpMethod.DELETE, null);
				}
			});
			break;
		// A login-only start has no CALL_FRIEND extra, reads 0 and lands here, so it finishes
		// right after the session opens.
		default:
			finish();
		}
	}

	/** Runs one Graph call; this activity finishes once its last call is answered. */
	void request(Session session, String graphPath, Bundle params, HttpMethod method,
			final Request.Callback then) {
		new Request(session, graphPath, params, method, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				// A non-null then takes over finishing, so passing one that neither finishes nor
				// issues a further request leaves the activity open.
				if (then != null) {
					then.onCompleted(response);
				} else {
					finish();
				}
			}
		}).executeAsync();
	}

	final Request.Callback scoresToGame = new Request.Callback() {
		@Override
		public void onCompleted(Response response) {
			// A failed call has no graph object, so nothing is sent to the game, but the activity
			// still finishes; optJSONArray gives null when "data" is absent.
			GraphObject answer = response.getGraphObject();
			if (answer != null) {
				facebookuse.m_pMainActivity.scoresget(answer.getInnerJSONObject()
						.optJSONArray("data"));
			}
			finish();
		}
	};
}
