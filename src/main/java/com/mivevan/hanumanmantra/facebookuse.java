/*
 * Wraps Facebook actions for the Digee activity held in the static m_pMainActivity, which the
 * constructor sets and the static isNetworkAvailable reads, so that check gives false until an
 * instance exists. Every action first checks connectivity and, when offline, shows the same alert
 * dialog and does nothing else. Otherwise it starts FacebookActivity with an extra naming the
 * operation: CALL_LOGIN 1, or CALL_FRIEND 2 for friends, 3 for sharing, 5, 6 and 8 for scores, 11
 * from sharelifes and 12 from foundgift with its URI as data. Score operations use
 * startActivityForResult with request code 1.
 */
package com.mivevan.hanumanmantra;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;

import com.facebook.Session;

import java.util.ArrayList;

public class facebookuse {
	public static Digee m_pMainActivity;

	String fb_pagename = "ExampleStudioPage";
	String fb_pageid = "000000000000000";

	final String Failed_title = "Message";
	final String Failed_msg = "Unable to process the request, please check WIFI or GPRS settings and try again later.";

	public facebookuse(Digee mainActivity) {
		m_pMainActivity = mainActivity;
	}

	String acc_tocan;
	boolean isLogin = false;
	String[] appPermissions = { "publish_actions" };

	/**
	 * Returns true only for an already open session; otherwise it launches the login screen and
	 * returns false, and being offline also gives false.
	 */
	public boolean checklogin() {
		boolean flag = false;
		if (!isNetworkAvailable(m_pMainActivity)) {
			showMsg(Failed_title, Failed_msg);

		} else {

			Session activeSession = Session.getActiveSession();
			if (activeSession != null && activeSession.isOpened()) {
				flag = true;
			} else {
				Intent i = new Intent(m_pMainActivity.getApplicationContext(),
						FacebookActivity.class);
				i.putExtra("CALL_LOGIN", 1);
				m_pMainActivity.startActivity(i);
				flag = false;
			}
		}
		return flag;
	}

	public void openFriendsWindow() {
		if (!isNetworkAvailable(m_pMainActivity)) {
			showMsg(Failed_title, Failed_msg);

		} else {

			Intent i = new Intent(m_pMainActivity.getApplicationContext(),
					FacebookActivity.class);
			i.putExtra("CALL_FRIEND", 2);
			m_pMainActivity.startActivity(i);

		}
	}

	public void likepage() {
		if (!isNetworkAvailable(m_pMainActivity)) {
			showMsg(Failed_title, Failed_msg);

		} else {

			// Combines fb_pagename and fb_pageid into the mobile page address and lets the system
			// pick an activity to view it.
			m_pMainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://touch.facebook.com/pages/" + fb_pagename
							+ "/" + fb_pageid)));
		}

	}

	public void shareStatus(String title, String message, String link) {
		if (!isNetworkAvailable(m_pMainActivity)) {
			showMsg(Failed_title, Failed_msg);

		} else {

			// FacebookActivity receives the details under the key "dtails", in title, message,
			// link order.
			ArrayList<CharSequence> ar = new ArrayList<CharSequence>();
			ar.add(title);
			ar.add(message);
			ar.add(link);
			Intent i = new Intent(m_pMainActivity.getApplicationContext(),
					FacebookActivity.class);
			i.putCharSequenceArrayListExtra("dtails", ar);
			i.putExtra("CALL_FRIEND", 3);
			m_pMainActivity.startActivity(i);

		}
	}

	public void foundgift(Uri intentUri) {
		if (!isNetworkAvailable(m_pMainActivity)) {
			showMsg(Failed_title, Failed_msg);

		} else {

			Intent i = new Intent(m_pMainActivity.getApplicationContext(),
					FacebookActivity.class);
			i.putExtra("CALL_FRIEND", 12);
			i.setData(intentUri);
			m_pMainActivity.startActivity(i);
		}
	}

	public void sharelifes() {
		if (!isNetworkAvailable(m_pMainActivity)) {
			showMsg(Failed_title, Failed_msg);

		} else {
			Intent i = new Intent(m_pMainActivity.getApplicationContext(),
					FacebookActivity.class);
			i.putExtra("CALL_FRIEND", 11);
			m_pMainActivity.startActivity(i);
		}
	}

	@SuppressWarnings("unused")
	private boolean LoginToFb() {
		return isLogin;
	}

	private void showMsg(String title, String msg) {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(m_pMainActivity);
		dlgAlert.setTitle(title);
		dlgAlert.setMessage(msg);
		dlgAlert.setCancelable(true);
		// Returning false leaves every key to default handling, so Back cancels the cancelable
		// dialog.
		dlgAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return false;
			}
		});
		dlgAlert.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
		dlgAlert.create().show();
	}

	/**
	 * Gives false for a null context or any thrown exception, including a null m_pMainActivity;
	 * the service comes from m_pMainActivity rather than context.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		if (context != null) {
			try {
				ConnectivityManager connMgr = (ConnectivityManager) m_pMainActivity
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo i = connMgr.getActiveNetworkInfo();
				if (i != null && i.isConnected() && i.isAvailable()) {
					isAvailable = true;
				}
			} catch (Exception e) {

			}
		}
		return isAvailable;
	}

	/**
	 * Returns 0 when offline and 1 when the request was sent. The scores arrive later through
	 * Digee.scoresget.
	 */
	int getscoreOfplayer() {
		if (!isNetworkAvailable(m_pMainActivity)) {
			showMsg(Failed_title, Failed_msg);

			return 0;
		}
		Intent i = new Intent(m_pMainActivity.getApplicationContext(),
				FacebookActivity.class);
		i.putExtra("CALL_FRIEND", 5);
		m_pMainActivity.startActivityForResult(i, 1);

		return 1;
	}

	/**
	 * Returns 0 on both paths, unlike getscoreOfplayer, so the result does not tell whether the
	 * request was sent.
	 */
	int submitScoreOfPlayer(int score) {
		if (!isNetworkAvailable(m_pMainActivity)) {
			showMsg(Failed_title, Failed_msg);

			return 0;
		}
		Intent i = new Intent(m_pMainActivity.getApplicationContext(),
				FacebookActivity.class);
		i.putExtra("CALL_FRIEND", 6);
		i.putExtra("SCORE", score);
		m_pMainActivity.startActivityForResult(i, 1);

		return 0;
	}

	int getScoreCurrentOfplayer(int score) {
		if (!isNetworkAvailable(m_pMainActivity)) {
			showMsg(Failed_title, Failed_msg);

			return 0;
		}
		Intent i = new Intent(m_pMainActivity.getApplicationContext(),
				FacebookActivity.class);
		i.putExtra("CALL_FRIEND", 8);
		m_pMainActivity.startActivityForResult(i, 1);

		return 0;
	}

}
