/*
 * Tests the game's Facebook actions end to end. Each call through Digee or fbuse starts
 * FacebookActivity, and runFacebook builds and runs it until its Graph calls are answered. The
 * test then checks what was posted, what came back to the game in ShadowDigee.sent, or which
 * dialog appeared. Posted requests and stories are read from the objects map kept by the active
 * session's graph field.
 */
package com.mivevan.hanumanmantra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.facebook.Session;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class FacebookTest extends GameTest {

	/** Runs the FacebookActivity that the last action started, until its Graph calls are answered. */
	FacebookActivity runFacebook() {
		Intent started = shadowOf(app).getNextStartedActivity();
		// Every action must go through FacebookActivity; any other started activity fails here.
		assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
		FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class, started).create().get();
		// Idling runs the asynchronous Graph calls and their callbacks, which end the activity.
		idle();
		assertTrue(activity.isFinishing());
		return activity;
	}

	/** What the Graph stand-in keeps by id: the app requests and stories that were posted. */
	static Map<String, JSONObject> posted() {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(Session.getActiveSession(), "graph"), "objects");
	}

	static String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void checkloginSignsInThroughFacebookActivity() {
		Digee digee = launch();
		// With no open session, checklogin returns false and starts the sign-in.
		assertFalse(digee.fbuse.checklogin());
		Intent login = shadowOf(app).peekNextStartedActivity();
		// peek leaves the intent queued so runFacebook can take it.
		assertEquals(1, login.getIntExtra("CALL_LOGIN", 0));
		runFacebook();
		assertTrue(Session.getActiveSession().isOpened());
		assertTrue(digee.fbuse.checklogin());
	}

	@Test
	public void inviteSendsAnAppRequest() throws Exception {
		launch();
		Digee.InviteOnfacebook("");
		runFacebook();
		assertEquals(1, posted().size());
		assertTrue(posted().values().iterator().next().has("message"));
	}

	@Test
	public void sharePublishesTitleMessageAndStoreLink() throws Exception {
		launch();
		Digee.shareOnfacebook("Title", "Message");
		runFacebook();
		JSONObject story = posted().values().iterator().next();
		assertEquals("Title", story.getString("name"));
		assertEquals("Message", story.getString("description"));
		assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
				story.getString("link"));
	}

	@Test
	public void likePageOpensThePage() {
		launch();
		Digee.likeOnfacebook("");
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://touch.facebook.com/pages/ExampleStudioPage/000000000000000",
				view.getDataString());
	}

	@Test
	public void submittedScoreIsOnTheLeaderboardAndIsThePlayersOwn() {
		Digee digee = launch();
		Digee.SubmitscoreOnfacebook("120");
		runFacebook();
		Digee.requestforscore("");
		runFacebook();
		// Index 0 is the launch's hideRemoveAdsButton message, so the leaderboard answer sits at
		// index 1.
		assertEquals("[setscore(1, Player, 120, 0, 1)]", ShadowDigee.sent.subList(1, 2).toString());

		digee.fbuse.getScoreCurrentOfplayer(0);
		runFacebook();
		assertEquals(3, ShadowDigee.sent.size());
		// The player's own score reaches the game in the same form as the leaderboard entry.
		assertEquals(ShadowDigee.sent.get(1), ShadowDigee.sent.get(2));
	}

	@Test
	public void emptyLeaderboardShowsNoData() {
		launch();
		Digee.requestforscore("");
		runFacebook();
		// A leaderboard with no entries shows a dialog titled No Data.
		assertEquals("No Data", dialogTitle());
	}

	@Test
	public void askedLifeIsOpenedAsAGiftAndDeleted() throws Exception {
		Digee digee = launch();
		digee.fbuse.sharelifes();
		runFacebook();
		String id = posted().keySet().iterator().next();
		assertEquals("life", posted().get(id).getString("data"));

		// The gift link carries the request id; opening it reads and then deletes that request,
		// leaving nothing posted.
		digee.fbuse.foundgift(Uri.parse("https://apps.example/?request_ids=" + id));
		runFacebook();
		assertTrue(posted().isEmpty());
	}

	@Test
	public void appCallResultsAreReceivedAndIgnored() {
		launch();
		Intent result = new Intent("com.facebook.platform.AppCallResultBroadcast");
		assertEquals(DigiFacebookBroadcastReceiver.class.getName(), app.getPackageManager()
				.queryBroadcastReceivers(result, 0).get(0).activityInfo.name);
		app.sendBroadcast(result);
		// Neither a plain result nor one with an error type starts anything or sends anything to
		// the game.
		app.sendBroadcast(new Intent(result).putExtra("com.facebook.platform.status.ERROR_TYPE", "Error"));
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("[hideRemoveAdsButton(false)]", ShadowDigee.sent.toString());
	}

	@Test
	public void offlineActionShowsTheMessage() {
		Digee digee = launch();
		AdsTest.offline(digee);
		Digee.InviteOnfacebook("");
		// Offline, no FacebookActivity starts and a dialog titled Message shows instead.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("Message", dialogTitle());
	}
}
