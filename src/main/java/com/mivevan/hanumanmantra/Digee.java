/*
 * Hosts a Cocos2d-x game activity and acts as the Java side of its native bridge. Static methods
 * called from native code reach the single live instance m_pthis and hop onto the UI thread, while
 * the native methods declared near the end push results back to the game. It shows banner and
 * full-screen ads unless a remove-ads flag is stored in preferences, and it drives in-app purchase
 * and social sharing helpers. It schedules one-shot or weekly alarms with AlarmManager that
 * broadcast to RepeatAlarm; when launched with FROM_ALARM it wakes the screen and later hands the
 * alarm info to native code. It also copies bundled images to external storage for the gallery and
 * installs bundled mp3 assets as the default ringtone.
 */
package com.mivevan.hanumanmantra;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static entry points use m_pthis, which onCreate sets and onDestroy clears, so native code
 * must only call them while the activity exists; only checkAlarmInfo, callPurchase, checkPurchase
 * and requestforscore check for null first.
 */
public class Digee extends Cocos2dxActivity {

	/**
	 * Positions of each field in the int array that native code passes to setAlarm, e.g.
	 * cal[_HOUR_] is cal[4]. _MONTH_ holds a 1-based month that setAlarm converts, and each
	 * weekday slot holds 1 when that day is selected.
	 */
	public final static int _ALARM_ON_ = 0;
	public final static int _ALARM_ID_ = 1;
	public final static int _SETDATE_ = 2;
	public final static int _MINUTE_ = 3;
	public final static int _HOUR_ = 4;
	public final static int _DAY_ = 5;
	public final static int _MONTH_ = 6;
	public final static int _YEAR_ = 7;
	public final static int _SUNDAY_ = 8;
	public final static int _MONDAY_ = 9;
	public final static int _TUESDAY_ = 10;
	public final static int _WEDNESDAY_ = 11;
	public final static int _THURSDAY_ = 12;
	public final static int _FRIDAY_ = 13;
	public final static int _SATURDAY_ = 14;
	public final static int _JAAP_ = 15;
	public final static int _SOUNDTRACK_ = 16;

	// ///********************************************///
	// ///*************ALARM******************************///
	boolean FROM_ALARM = false;
	/**
	 * Filled from the launch intent in onCreate together with FROM_ALARM; it keeps -1 unless the
	 * activity was started by an alarm that carried an id.
	 */
	int ALARM_ID = -1;
	// ///********************************************///

	Cocos2dxGLSurfaceView glSurfaceView;

	// interstitial ad
	public static Interstitials fd = null;
	/**
	 * Set by callBannerAdd; once true, AdOnResume rebuilds the banner whenever adView is null, so
	 * banners appear only after native code has asked for one.
	 */
	public boolean calledBannerFromCocos;
	// ///*****************************************
	boolean versionOfGame = false;
	/**
	 * The one live activity instance that every static bridge method works through; onCreate
	 * assigns it and nullStatics clears it on destroy.
	 */
	static Digee m_pthis = null;
	/**
	 * Read only by openURL to start the view intent.
	 */
	private static Cocos2dxActivity me = null;

	// ///****Banner ads****************************
	AdView adView;
	/**
	 * Extra content layer added over the GL view that holds the banner at its bottom edge.
	 */
	RelativeLayout rel;
	/**
	 * Built in inappOnCreate only while remove-ads is not owned; when it stays null, callPurchase
	 * and the result forwarding in onActivityResult do nothing.
	 */
	inapppurchase purchase;
	Thread thd;

	// ///*******Facebook**************////

	facebookuse fbuse;

	/**
	 * Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer
	 * for the renderer; glSurfaceView is kept so that focus can be returned to it later.
	 */
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {

		glSurfaceView = new Cocos2dxGLSurfaceView(this);
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		m_pthis = null;
		// Keeps the display from dimming while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		me = this;
		m_pthis = this;
		// Two indeterminate, non-cancelable dialogs: pd backs the ringtone progress and close_app,
		// and cocosPd backs startProgress and stopProgress.
		pd = new ProgressDialog(this);
		pd.setTitle("Processing...");
		pd.setMessage("Please wait.");
		pd.setCancelable(false);
		pd.setIndeterminate(true);

		cocosPd = new ProgressDialog(m_pthis);
		cocosPd.setTitle("Loading...");
		cocosPd.setMessage("Please wait.");
		cocosPd.setCancelable(false);
		cocosPd.setIndeterminate(true);

		fbuse = new facebookuse(m_pthis);
		calledBannerFromCocos = false;

		Intent intent = getIntent();
		// On an alarm launch the device is woken before the id is read, so the screen turns on and
		// the keyguard is dismissed; the wake lock taken there is released later by
		// releaseKeyGuard through checkAlarmInfo.
		FROM_ALARM = intent.getBooleanExtra("FROM_ALARM", false);
		if(FROM_ALARM)
		{
			wakeDevice();
			ALARM_ID = intent.getIntExtra("ALARM_ID", -1);	
		}
		
		// Both values are written on every launch and overwrite earlier alarm info, so
		// checkAlarmInfo reports the launch that created this instance; a normal launch stores
		// false and -1.
		SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.IN_APP_PREF_NAME), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("FROM_ALARM", FROM_ALARM);
		editor.putInt("ALARM_ID", ALARM_ID);
		editor.commit();
		
		// in app purchase
		inappOnCreate();

	}

	/**
	 * Called by native code once it is ready. On the UI thread it reads the alarm values that
	 * onCreate persisted, releases the wake lock and passes the values to native setAlarmInfo. It
	 * does nothing once the activity is gone.
	 */
	public static void checkAlarmInfo()
	{
		if (m_pthis != null) 
        {
			m_pthis.runOnUiThread(new Runnable() 
			{
           	public void run() 
				{
            		SharedPreferences sp = m_pthis.getSharedPreferences(m_pthis.getResources().getString(R.string.IN_APP_PREF_NAME), Context.MODE_PRIVATE);
        				boolean _FROM_ALARM = sp.getBoolean("FROM_ALARM", false);
        				int _ALARM_ID = sp.getInt("ALARM_ID", -1);
        				m_pthis.releaseKeyGuard();
						setAlarmInfo(_FROM_ALARM, _ALARM_ID);
				}
			});
		
        }
		
	}
	
	/// ****************************////
	/// **** IN APP Purchase Code***////
	/// ****************************///
	void inappOnCreate()
	{
		// While the remove-ads flag is unset, the purchase helper is built and native code is told
		// to show the remove-ads button. When the flag is set, no helper is built and the button
		// is hidden. An exception from the helper's constructor is ignored and leaves purchase
		// null.
		if (!readState(getResources().getString(R.string.IN_APP_ID_REMOVE_ADS), false)) 
		{
			try {
				log("inapppurchase");
				purchase = new inapppurchase(this);	
			} catch (Exception e) {
			}
			
			hideRemoveAdsButton(false);
		} else {
			hideRemoveAdsButton(true);
		}
	}

	/**
	 * All logging goes through Log.e with a fixed tag, so every message appears at error level
	 * whatever its meaning.
	 */
	static void log(String msg) {
		Log.e("durga  ", "called :: " + msg);
	}

	/**
	 * Reads a boolean from the preferences file named by IN_APP_PREF_NAME, which also holds the
	 * FROM_ALARM and ALARM_ID values written by onCreate.
	 */
	public boolean readState(String keyValue, boolean defaultValue) {
		SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.IN_APP_PREF_NAME),
				Context.MODE_PRIVATE);
		return sp.getBoolean(keyValue, defaultValue);
	}

	/**
	 * commit writes synchronously, so a readState right afterwards sees the new value, as
	 * onActivityResult relies on.
	 */
	public void saveState(String keyValue, boolean value) {
		SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.IN_APP_PREF_NAME),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(keyValue, value);
		editor.commit();
	}

	/**
	 * Starts the purchase flow, passing 100, only when a network is connected and the helper
	 * exists. When offline it shows an alert instead; when the helper is null, nothing happens.
	 */
	public static void callPurchase() {
		if (m_pthis != null) {
			m_pthis.runOnUiThread(new Runnable() {
				public void run() {
					if (isNetworkAvailable(m_pthis)) {

						if (m_pthis.purchase != null) {
							m_pthis.purchase.onBuyButtonClicked(100);
						}
					} else {
						m_pthis.showMsg("Message",
								"Unable to process the request, please check WIFI or GPRS settings and try again later.");

					}

				}
			});

		}
	}

	/**
	 * Brings the native remove-ads button back in line with the stored flag, on the UI thread.
	 */
	public static void checkPurchase() {
		if (m_pthis != null) {
			m_pthis.runOnUiThread(new Runnable() {
				public void run() {

					if (!m_pthis.readState(
							m_pthis.getResources().getString(R.string.IN_APP_ID_REMOVE_ADS),
							false)) {
						hideRemoveAdsButton(false);
					} else {
						hideRemoveAdsButton(true);
					}

				}
			});

		}
	}

	// --onActivityResult--//
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (purchase != null) {

			log("MenuOption onActivityResult 1");

			// The helper processes the result first; the RESPONSE_CODE check below then reads the
			// same intent.
			purchase.onActivityResult(requestCode, resultCode, data);

			if (data != null)
			{
				int responseCode = data.getIntExtra("RESPONSE_CODE", 0);

				log("responseCode :: " + responseCode + " , requestCode  ="
						+ requestCode);

				// For the purchase request, a response code of 7 is stored as the item being
				// owned. Whenever the flag is then set, the button is hidden and the banner and
				// interstitial are torn down at once rather than at the next focus change.
				if (requestCode == inapppurchase.RC_REQUEST) {

					if (responseCode == 7) {
						saveState(getResources().getString(R.string.IN_APP_ID_REMOVE_ADS), true);
					}
					if (readState(
							getResources().getString(R.string.IN_APP_ID_REMOVE_ADS),
							false)) {

						hideRemoveAdsButton(true);
						AdOnPause();
						AdOnDestroy();

					}

				}

			}

		}

	}
		
	/// ****************************////
	/// *****Banner Ad Code***///
	/// ****************************////

	private void createBanner() 
	{
		// Runs only when no banner exists, a network is connected and remove-ads is not owned.
		// AdOnDestroy nulls adView, so a later call can build a new banner.
		if (adView == null && isNetworkAvailable(this)
				&& !readState(getResources().getString(
						R.string.IN_APP_ID_REMOVE_ADS), false))
		{
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getString(R.string.banner_app_id));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			adView.setLayoutParams(params);
			// Stays hidden until onAdLoaded, so an empty strip never covers the game.
			adView.setVisibility(View.GONE);

			// Each successful call adds a fresh RelativeLayout over the GL view as extra content.
			rel = new RelativeLayout(this);
			RelativeLayout.LayoutParams rlparent = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rel.addView(adView);
			addContentView(rel, rlparent);

			// Adds the best last-known location when one exists; both request shapes set
			// tagForChildDirectedTreatment(false).
			Location loc = getLocation();
			AdRequest request;
			if (loc != null) 
			{
				request = new AdRequest.Builder().setLocation(loc)
						.tagForChildDirectedTreatment(false).build();
			} else 
			{
				request = new AdRequest.Builder()
						.tagForChildDirectedTreatment(false).build();
			}

			adView.loadAd(request);

			adView.setAdListener(new AdListener() {

				@Override
				public void onAdOpened() {
					// Code to be executed when an ad opens an overlay that
					// covers the screen.
				}

				@Override
				public void onAdLoaded() 
				{
					// Reveals the banner and reports the smart banner's height in pixels for this
					// device to native AdHeight, so the game can lay out around it.
					adView.setVisibility(View.VISIBLE);
					float hgt = AdSize.SMART_BANNER
							.getHeightInPixels(Digee.this);
					AdHeight(hgt);

				}

				@Override
				public void onAdFailedToLoad(int errorCode) 
				{
					// Code to be executed when an ad request fails.
					if (isNetworkAvailable(Digee.this)) 
					{
						// A failed load is retried at once, with the request rebuilt the same way,
						// for as long as a network is connected; a failure while offline ends the
						// retries.
						Location loc = getLocation();
						AdRequest request;
						if (loc != null) {
							request = new AdRequest.Builder()
									.setLocation(loc)
									.tagForChildDirectedTreatment(false)
									.build();
						} else {
							request = new AdRequest.Builder()
									.tagForChildDirectedTreatment(false)
									.build();
						}

						adView.loadAd(request);
					}

				}

				@Override
				public void onAdClosed() {
					// Code to be executed when when the user is about to return
					// to the app after tapping on an ad.
				}

				@Override
				public void onAdLeftApplication() {
					// Code to be executed when the user has left the app.
				}
			});

		}

	}

	/**
	 * Resumes an existing banner, or builds one if native code has already asked for banners.
	 * Afterwards, if remove-ads is owned, all ads are destroyed, so a banner created in this same
	 * call is torn down immediately.
	 */
	public void AdOnResume() {
		if (adView != null) {

			log("AdOnResume called 000");
			adView.resume();

		} else  //Only if no adview displayed 
		{
			log("AdOnResume called 111");
			if (calledBannerFromCocos) {
				createBanner();
			}

		}
		if (readState(getResources().getString(
				R.string.IN_APP_ID_REMOVE_ADS), false)) {
			AdOnDestroy();

		}
	}

	public void AdOnPause() {
		if (adView != null) {
			adView.pause();
		}
	}

	/**
	 * Destroys the banner, then detaches the interstitial's listeners through nullAllListeners
	 * before dropping it. Nulling adView lets createBanner build a new banner later.
	 */
	public void AdOnDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		adView = null;
		if (fd != null) {
			fd.nullAllListeners();
			fd = null;
		}

	}

	/**
	 * Prefers the network provider's last fix, then GPS. A fresh fix is persisted through
	 * saveLocation. When neither provider has one, the persisted fix from readLocation is used,
	 * which is null if none was ever saved. No location updates are requested.
	 */
	public Location getLocation() {
		Location location;
		LocationManager locManager = (LocationManager) m_pthis
				.getSystemService(Context.LOCATION_SERVICE);
		location = locManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null)
			saveLocation(location);
		else {
			location = locManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null)
				saveLocation(location);
			else
				location = readLocation();
		}

		return location;
	}

	/**
	 * Stores the fix field by field in the LOCATION preferences. Latitude, longitude and altitude
	 * are narrowed from double to float, so only about seven significant digits survive, and
	 * elapsed-realtime is always stored as 0.
	 */
	public void saveLocation(Location l) {
		String mProvider;
		long mTime;
		long mElapsedRealtimeNanos;
		double mLatitude;
		double mLongitude;
		boolean mHasAltitude;
		double mAltitude;
		boolean mHasSpeed;
		float mSpeed;
		boolean mHasBearing;
		float mBearing;
		boolean mHasAccuracy;
		float mAccuracy;

		mProvider = l.getProvider();
		mTime = l.getTime();
		mElapsedRealtimeNanos = 0;
		mLatitude = l.getLatitude();
		mLongitude = l.getLongitude();
		mHasAltitude = l.hasAltitude();
		mAltitude = l.getAltitude();
		mHasSpeed = l.hasSpeed();
		mSpeed = l.getSpeed();
		mHasBearing = l.hasBearing();
		mBearing = l.getBearing();
		mHasAccuracy = l.hasAccuracy();
		mAccuracy = l.getAccuracy();

		SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("SAVED", true);
		editor.putString("mProvider", mProvider);
		editor.putLong("mTime", mTime);
		editor.putLong("mElapsedRealtimeNanos", mElapsedRealtimeNanos);
		editor.putFloat("mLatitude", (float) mLatitude);
		editor.putFloat("mLongitude", (float) mLongitude);
		editor.putBoolean("mHasAltitude", mHasAltitude);
		editor.putFloat("mAltitude", (float) mAltitude);
		editor.putBoolean("mHasSpeed", mHasSpeed);
		editor.putFloat("mSpeed", mSpeed);
		editor.putBoolean("mHasBearing", mHasBearing);
		editor.putFloat("mBearing", mBearing);
		editor.putBoolean("mHasAccuracy", mHasAccuracy);
		editor.putFloat("mAccuracy", mAccuracy);
		editor.commit();
	}

	/**
	 * Rebuilds a Location only when the SAVED marker exists. The stored has-flags decide whether
	 * each optional field is set or removed, and extras are cleared. Returns null if nothing was
	 * ever saved.
	 */
	public Location readLocation() {
		Location l = null;
		SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION", Context.MODE_PRIVATE);
		if (sp.getBoolean("SAVED", false)) {
			l = new Location(sp.getString("mProvider", null));
			l.setProvider(sp.getString("mProvider", null));
			l.setTime(sp.getLong("mTime", 0));
			l.setLatitude(sp.getFloat("mLatitude", 0));
			l.setLongitude(sp.getFloat("mLongitude", 0));
			if (sp.getBoolean("mHasAltitude", false))
				l.setAltitude(sp.getFloat("mAltitude", 0));
			else
				l.removeAltitude();
			if (sp.getBoolean("mHasSpeed", false))
				l.setSpeed(sp.getFloat("mSpeed", 0));
			else
				l.removeSpeed();
			if (sp.getBoolean("mHasBearing", false))
				l.setBearing(sp.getFloat("mBearing", 0));
			else
				l.removeBearing();
			if (sp.getBoolean("mHasAccuracy", false))
				l.setAccuracy(sp.getFloat("mAccuracy", 0));
			else
				l.removeAccuracy();
			l.setExtras(null);
		}

		return l;
	}

	// ///********************************************///
	// ///*************FBGL******************************///
	// ///*******Facebook**************////

	@Override
	protected void onDestroy() {
		// Stops native sound and clears the static references before System.exit ends the process,
		// so no static bridge call reaches the destroyed activity.
		super.onDestroy();
		stopCocosSound("stopsound");
		nullStatics();
		System.runFinalizersOnExit(true);
		System.exit(0);

	}

	void nullStatics() {
		m_pthis = null;
		me = null;
	}

	/**
	 * Logs the Base64 form of a SHA-1 digest of each signing certificate; every failure is
	 * ignored.
	 */
	private void getAppKeyHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				log(" Hash key  " + keyHash);
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		} catch (Exception e) {

		}
	}

	// /****score stuff*///

	public static void requestforscore(String arp) {
		// Ignores its argument and asks the social helper, on the UI thread, for the player's
		// scores.
		if (m_pthis != null) {
			m_pthis.runOnUiThread(new Runnable() {
				public void run() {

					m_pthis.fbuse.getscoreOfplayer();
				}
			});
		}
	}

	/**
	 * Passes each entry's user id, name and score to native setscore, together with its index and
	 * the total count, so native code can tell when the last row arrives (index equals total minus
	 * one). An empty array shows an alert instead.
	 */
	public void scoresget(JSONArray dataArray) {

		int TotalscoreList = dataArray.length();
		log("CC scoresget Details ==" + TotalscoreList);
		if (TotalscoreList > 0) {
			for (int i = 0; i < TotalscoreList; i++) {
				JSONObject oneData = dataArray.optJSONObject(i);
				String score = oneData.optString("score");
				JSONObject userObj = oneData.optJSONObject("user");
				String userID = userObj.optString("id");

				String userName = userObj.optString("name");
				setscore(userID, userName, score, i, TotalscoreList);

			}
		} else {
			showMsg("No Data", "There is no entry on leaderboard");
		}

	}

	/**
	 * Cancelable alert whose key listener returns false, so keys such as back keep their default
	 * handling; Ok only dismisses it.
	 */
	private void showMsg(String title, String msg) {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setTitle(title);
		dlgAlert.setMessage(msg);
		dlgAlert.setCancelable(true);
		dlgAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				return false;
			}
		});

		dlgAlert.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		dlgAlert.create().show();
	}

	////// calling from cocos///////////
	
	public static void callBannerAdd(String url) {
		// Records that native code wants banners, which also lets AdOnResume rebuild them later,
		// and then creates one now.
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {

				m_pthis.calledBannerFromCocos = true;
				log("callBannerAdd ");
				m_pthis.createBanner();
			}

		});

	}

	public static void CreateFullScreenAd(String abcd) 
	{
		// Creates an interstitial only while online, and only if none exists or the last one
		// failed or was already shown. An ad that is still loading or already loaded is kept, so
		// repeated calls do not restart a pending load.
		m_pthis.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				log("CreateFullScreenAd ");
				if (Digee.isNetworkAvailable(m_pthis)) 
				{
					if (fd == null) 
					{
						log("CreateFullScreenAd if");
						fd = new Interstitials(m_pthis);

					} else if (fd.getAdState() == Interstitials.AD_FAILED || fd.getAdState() == Interstitials.AD_SHOWN) 
					{
						log("CreateFullScreenAd else");
						fd.nullAllListeners();
						fd = new Interstitials(m_pthis);
					}

				}
			}
		});

	}

	public static void ShowFullScreenAd(String from) 
	{
		m_pthis.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if (Digee.isNetworkAvailable(m_pthis)) 
				{
					// Shows the ad only once it has finished loading. Otherwise, when none exists
					// or the last one failed or was shown, this call starts a new load and
					// displays nothing, and a later call may show the result.
					if ((fd != null && fd.getAdState() == Interstitials.AD_LOADED)) 
					{
						fd.showFullScreenAd();
					} 
					else if ((fd == null) || (fd != null && fd.getAdState() == Interstitials.AD_FAILED) ||
											 (fd != null && fd.getAdState() == Interstitials.AD_SHOWN)) 
					{
						// Posts a second runnable to the UI thread rather than loading inline.
						Digee.CreateFullScreenAd(" ");
					}
				}
			}
		});

	}

	// ***************************************////

	// ///***********App version*************************////

	private String getAppVersion() {
		// Returns the versionName, or an empty string if the lookup throws.
		String temp = "";
		try {

			PackageManager manager = getApplicationContext()
					.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					getApplicationContext().getPackageName(), 0);
			temp = info.versionName;

		} catch (Exception e) {
		}
		return temp;

	}

	/**
	 * Reports connectivity to native code synchronously on the calling thread; the argument is
	 * ignored.
	 */
	public static void getNw(String arg) {
		sendNwAvailibility(Digee.isNetworkAvailable(m_pthis));
	}

	/**
	 * True only when an active network exists and is both connected and available. A null context
	 * or any exception gives false, and the system service is taken from m_pthis.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean t = false;
		if (context != null) {
			try {

				ConnectivityManager connMgr = (ConnectivityManager) m_pthis
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo i = connMgr.getActiveNetworkInfo();
				if (i != null) {
					if (!i.isConnected())
						t = false;
					else if (!i.isAvailable())
						t = false;
					else {
						t = true;
					}
				}

			} catch (Exception e) {

			}
		}
		return t;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Returns input focus to the GL view so that key and touch input reach the game after a
	 * resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (glSurfaceView != null) {
			glSurfaceView.requestFocus();
		}

	}

	/**
	 * Does not call super, so the back key never finishes the activity here; it only refocuses the
	 * GL view, and exit is left to native code through myexit.
	 */
	@Override
	public void onBackPressed() 
	{
		if (glSurfaceView != null) 
		{
			glSurfaceView.requestFocus();
		}
	}

	/**
	 * On gaining focus it resumes or creates the banner and refocuses the game, and if remove-ads
	 * is owned it hides the button and destroys all ads. Losing focus, for example when a dialog
	 * opens, pauses the banner.
	 */
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		if (hasFocus)
		{
			AdOnResume();
			if (glSurfaceView != null) 
			{
				glSurfaceView.requestFocus();
			}

			if (readState(getResources().getString(
					R.string.IN_APP_ID_REMOVE_ADS), false)) 
			{
				hideRemoveAdsButton(true);
				AdOnPause();
				AdOnDestroy();
			}

		} 
		else {
			AdOnPause();
		}
	}

	/**
	 * Last press state sent to native MyTouchevent.
	 */
	Boolean istouchdown = false;

	
	/**
	 * The first touch sets versionOfGame. Press and release are reported to native code before
	 * normal dispatch, cancel counts as a release so native code never sees a stuck press, and
	 * moves are not reported. Every event still goes to super.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (!versionOfGame)
			versionOfGame = true;

		int action = ev.getActionMasked();
		switch (action) {
		case (MotionEvent.ACTION_DOWN):
			istouchdown = true;
			MyTouchevent(istouchdown);
			break;

		case (MotionEvent.ACTION_UP):
			istouchdown = false;
			MyTouchevent(istouchdown);
			break;
		case (MotionEvent.ACTION_CANCEL):
			istouchdown = false;
			MyTouchevent(istouchdown);
			break;
		case (MotionEvent.ACTION_MOVE):

			break;
		default:

			break;
		}
		return super.dispatchTouchEvent(ev);

	}

	public static native void MyTouchevent(boolean temp);

	/**
	 * Defaults that shareOnfacebook overwrites before they are read.
	 */
	String title = "Game By Sample Studio";
	String message = "Game By Sample Studio";
	/**
	 * Holds the string from the submit calls so that the UI-thread runnable can read it.
	 */
	String score = null;

	public static void InviteOnfacebook(String arp) {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				m_pthis.fbuse.openFriendsWindow();
			}
		});
	}

	/**
	 * Stores title and message on the instance for the runnable to read; the link shared is the
	 * app's store page, built from the package name.
	 */
	public static void shareOnfacebook(String title, String message) {
		m_pthis.title = title;
		m_pthis.message = message;
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				m_pthis.fbuse.shareStatus(m_pthis.title, m_pthis.message,
						"https://play.google.com/store/apps/details?id="
								+ m_pthis.getPackageName());
			}
		});
	}

	public static void likeOnfacebook(String arp) {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				m_pthis.fbuse.likepage();
			}
		});
	}

	/**
	 * Exit confirmation requested by native code: Exit runs close_app, Rate Us opens the market
	 * page for this package, and Cancel only dismisses the dialog.
	 */
	public static void myexit(String temp) {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						m_pthis);
				alertDialog.setTitle("Confirm Exit...");
				alertDialog.setMessage("");
				alertDialog.setIcon(R.drawable.icon);
				alertDialog.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								m_pthis.close_app();
							}
						});
				alertDialog.setNeutralButton("Rate Us",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								openURL("market://details?id="
										+ m_pthis.getPackageName());
							}
						});
				alertDialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

				alertDialog.show();
			}
		});

	}

	/**
	 * Destroys ads, dismisses pd, asks native code to save, then finishes; finishing leads to
	 * onDestroy, which ends the process.
	 */
	public void close_app() {
		AdOnDestroy();
		pd.dismiss();
		saveFile("savefile");
		finish();
	}

	/**
	 * Starts the intent through me. ACTION_VIEW lets a market: URI open the store app, and it
	 * throws ActivityNotFoundException if no app handles the URI.
	 */
	public static void openURL(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		me.startActivity(i);
	}

	public static void SubmitscoreOnfacebook(String score) {
		m_pthis.score = score;
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {

				// The string is parsed on the UI thread, so a non-numeric score throws
				// NumberFormatException there rather than in the caller.
				m_pthis.fbuse.submitScoreOfPlayer(Integer
						.parseInt(m_pthis.score));
			}
		});
	}

	public static void SubmitscoreOnGoogle(String score) {
		m_pthis.score = score;
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
			}
		});

	}

	public static void showScoreOnGoogle(String score) {
		m_pthis.score = score;
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {

			}
		});
	}

	/**
	 * Receives the number entered in the callEditBox dialog.
	 */
	public static native void SetEditBox(int temp);

	
	////////vibrate////////////
	public static void vibrate(final int duration) {
		// Vibrates for duration milliseconds only if the device has a vibrator; any exception,
		// such as a missing VIBRATE permission, is ignored.
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				try {

					Vibrator vibs = (Vibrator) m_pthis
							.getSystemService(Context.VIBRATOR_SERVICE);
					if (vibs.hasVibrator())
						vibs.vibrate(duration);
				} catch (Exception ex) {
				}
			}
		});
	}

	/************ALM**********/
	public static void checkPrevousAlarm() {
		// Consumes a one-time marker in the mantra preferences. Only when the stored id is 1111
		// does it reset the id to 1000, cancel the broadcast with request code 99, and pass the
		// stored hour, minute and count (defaulting to the current time and 10) to native
		// setPreviousAlarm. Any other id, including a missing one read as 1000, does nothing.
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				SharedPreferences sp = m_pthis.getSharedPreferences("mantra", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				Calendar c = Calendar.getInstance();
				int id = sp.getInt("id", 1000);
				log("checkPrevousAlarm in java " + id);
				if (id == 1111) {
					int hr = sp.getInt("hour", c.get(Calendar.HOUR_OF_DAY));
					int min = sp.getInt("minute", c.get(Calendar.MINUTE));
					int play_sound = sp.getInt("count", 10);
					// The id is reset and committed before the hand-off, so the marker triggers it
					// only once.
					editor.putInt("id", 1000);

					editor.commit();

					m_pthis.cancelMantra(99);
					setPreviousAlarm(hr, min, play_sound);

				}
			}
		});

	}

	// ******************************************//

	// set Alram information
	public static void setAlarm(final int[] cal, final int size) {
		// Reads the native array through the index constants. With _SETDATE_ equal to 1, a single
		// dated alarm is set or cancelled. Otherwise each selected weekday gets its own weekly
		// alarm, and if no weekday is selected it falls back to the single dated alarm.
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				log("setAlarm in java ");
				boolean alarmOn;
				if (cal[_ALARM_ON_] == 1) {
					alarmOn = true;
				} else {
					alarmOn = false;
				}
				int alarmId = cal[_ALARM_ID_];
				Calendar calendar = Calendar.getInstance();
				log(calendar.get(Calendar.DAY_OF_MONTH) + " "
						+ (calendar.get(Calendar.MONTH)) + " "
						+ (calendar.get(Calendar.YEAR)) + " "
						+ (calendar.get(Calendar.HOUR_OF_DAY)) + " "
						+ (calendar.get(Calendar.MINUTE)) + " "
						+ (calendar.get(Calendar.SECOND)));
				// The chosen hour and minute are applied to today first, with seconds and
				// milliseconds zeroed, so the alarm fires on the minute.
				calendar.set(Calendar.HOUR_OF_DAY, cal[_HOUR_]);
				calendar.set(Calendar.MINUTE, cal[_MINUTE_]);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				log("_SETDATE_ " + cal[_SETDATE_] + "  "
						+ alarmOn);
				if (cal[_SETDATE_] == 1) {
					calendar.set(Calendar.YEAR, cal[_YEAR_]);
					// Native months are 1-based and Calendar months are 0-based, e.g. 3 becomes
					// Calendar.MARCH, whose value is 2.
					calendar.set(Calendar.MONTH, cal[_MONTH_] - 1);
					calendar.set(Calendar.DAY_OF_MONTH, cal[_DAY_]);

					log((calendar.get(Calendar.DAY_OF_MONTH)) + " "
							+ (calendar.get(Calendar.MONTH)) + " "
							+ (calendar.get(Calendar.YEAR)) + " "
							+ (calendar.get(Calendar.HOUR_OF_DAY)) + " "
							+ (calendar.get(Calendar.MINUTE)) + " "
							+ (calendar.get(Calendar.DAY_OF_WEEK)));

					if (alarmOn) {
						m_pthis.setMantra(calendar, alarmId, false);
					} else {
						m_pthis.cancelMantra(alarmId);
					}
				} else {
					int sun = cal[_SUNDAY_];
					int mon = cal[_MONDAY_];
					int tue = cal[_TUESDAY_];
					int wed = cal[_WEDNESDAY_];
					int thur = cal[_THURSDAY_];
					int fri = cal[_FRIDAY_];
					int sat = cal[_SATURDAY_];

					if (sun == 1 || mon == 1 || tue == 1 || wed == 1
							|| thur == 1 || fri == 1 || sat == 1)

					{
						// Each weekday gets its own PendingIntent request code, offset by
						// multiples of alar_diff so the days do not replace each other. For
						// alarmId 5 this gives 100005 for Sunday, 200005 for Monday, and so on up
						// to 700005 for Saturday, while code 5 itself stays with the one-shot
						// alarm.
						int alar_diff = 100000;
						int alar_ID = alarmId + alar_diff;
						// Starts from now and moves to this week's Sunday at the chosen time,
						// copying only the time of day from calendar. The result can lie in the
						// past, in which case setMantra pushes it 7 days later.
						Calendar calSun = Calendar.getInstance();
						calSun.set(Calendar.HOUR_OF_DAY,
								calendar.get(Calendar.HOUR_OF_DAY));
						calSun.set(Calendar.MINUTE,
								calendar.get(Calendar.MINUTE));
						calSun.set(Calendar.SECOND,
								calendar.get(Calendar.SECOND));
						calSun.set(Calendar.MILLISECOND,
								calendar.get(Calendar.MILLISECOND));
						calSun.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
						log("Sunday "
								+ calSun.get(Calendar.DAY_OF_MONTH)
								+ " "
								+ calSun.get(Calendar.MONTH)
								+ " "
								+ calSun.get(Calendar.YEAR)
								+ " "
								+ calSun.get(Calendar.HOUR_OF_DAY)
								+ " "
								+ (calSun.get(Calendar.MINUTE) + " " + (calSun
										.get(Calendar.DAY_OF_WEEK))));
						if ((sun == 1) && alarmOn) {
							m_pthis.setMantra(calSun, alar_ID, true);
						} else {
							// An unselected day, or alarmOn being false, cancels that day's code,
							// so sending the array again clears days that were turned off.
							m_pthis.cancelMantra(alar_ID);
						}

						Calendar calMon = Calendar.getInstance();
						calMon.set(Calendar.HOUR_OF_DAY,
								calendar.get(Calendar.HOUR_OF_DAY));
						calMon.set(Calendar.MINUTE,
								calendar.get(Calendar.MINUTE));
						calMon.set(Calendar.SECOND,
								calendar.get(Calendar.SECOND));
						calMon.set(Calendar.MILLISECOND,
								calendar.get(Calendar.MILLISECOND));
						calMon.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
						log("Monday "
								+ calMon.get(Calendar.DAY_OF_MONTH)
								+ " "
								+ calMon.get(Calendar.MONTH)
								+ " "
								+ calMon.get(Calendar.YEAR)
								+ " "
								+ calMon.get(Calendar.HOUR_OF_DAY)
								+ " "
								+ calMon.get(Calendar.MINUTE)
								+ " "
								+ calMon.get(Calendar.DAY_OF_WEEK));
						if ((mon == 1) && alarmOn) {
							m_pthis.setMantra(calMon, alar_ID + alar_diff, true);
						} else {
							m_pthis.cancelMantra(alar_ID + alar_diff);
						}
						Calendar calTue = Calendar.getInstance();
						calTue.set(Calendar.HOUR_OF_DAY,
								calendar.get(Calendar.HOUR_OF_DAY));
						calTue.set(Calendar.MINUTE,
								calendar.get(Calendar.MINUTE));
						calTue.set(Calendar.SECOND,
								calendar.get(Calendar.SECOND));
						calTue.set(Calendar.MILLISECOND,
								calendar.get(Calendar.MILLISECOND));
						calTue.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
						log("Tuesday "
								+ calTue.get(Calendar.DAY_OF_MONTH)
								+ " "
								+ calTue.get(Calendar.MONTH)
								+ " "
								+ calTue.get(Calendar.YEAR)
								+ " "
								+ calTue.get(Calendar.HOUR_OF_DAY)
								+ " "
								+ calTue.get(Calendar.MINUTE)
								+ " "
								+ calTue.get(Calendar.DAY_OF_WEEK));
						if ((tue == 1) && alarmOn) {
							m_pthis.setMantra(calTue, (alar_ID + (2 * alar_diff)),
									true);
						} else {
							m_pthis.cancelMantra((alar_ID + (2 * alar_diff)));
						}
						Calendar calWed = Calendar.getInstance();
						calWed.set(Calendar.HOUR_OF_DAY,
								calendar.get(Calendar.HOUR_OF_DAY));
						calWed.set(Calendar.MINUTE,
								calendar.get(Calendar.MINUTE));
						calWed.set(Calendar.SECOND,
								calendar.get(Calendar.SECOND));
						calWed.set(Calendar.MILLISECOND,
								calendar.get(Calendar.MILLISECOND));
						calWed.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
						log("Wednesday "
								+ calWed.get(Calendar.DAY_OF_MONTH)
								+ " "
								+ calWed.get(Calendar.MONTH)
								+ " "
								+ calWed.get(Calendar.YEAR)
								+ " "
								+ calWed.get(Calendar.HOUR_OF_DAY)
								+ " "
								+ calWed.get(Calendar.MINUTE)
								+ " "
								+ calWed.get(Calendar.DAY_OF_WEEK));
						if ((wed == 1) && alarmOn) {
							m_pthis.setMantra(calWed,
									(alar_ID + (3 * alar_diff)), true);
						} else {
							m_pthis.cancelMantra(alar_ID + (3 * alar_diff));
						}
						Calendar calThu = Calendar.getInstance();
						calThu.set(Calendar.HOUR_OF_DAY,
								calendar.get(Calendar.HOUR_OF_DAY));
						calThu.set(Calendar.MINUTE,
								calendar.get(Calendar.MINUTE));
						calThu.set(Calendar.SECOND,
								calendar.get(Calendar.SECOND));
						calThu.set(Calendar.MILLISECOND,
								calendar.get(Calendar.MILLISECOND));
						calThu.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
						log("Thursday "
								+ calThu.get(Calendar.DAY_OF_MONTH)
								+ " "
								+ calThu.get(Calendar.MONTH)
								+ " "
								+ calThu.get(Calendar.YEAR)
								+ " "
								+ calThu.get(Calendar.HOUR_OF_DAY)
								+ " "
								+ calThu.get(Calendar.MINUTE)
								+ " "
								+ calThu.get(Calendar.DAY_OF_WEEK));
						if ((thur == 1) && alarmOn) {
							m_pthis.setMantra(calThu,
									(alar_ID + (4 * alar_diff)), true);
						} else {
							m_pthis.cancelMantra(alar_ID + (4 * alar_diff));
						}
						Calendar calFri = Calendar.getInstance();
						calFri.set(Calendar.HOUR_OF_DAY,
								calendar.get(Calendar.HOUR_OF_DAY));
						calFri.set(Calendar.MINUTE,
								calendar.get(Calendar.MINUTE));
						calFri.set(Calendar.SECOND,
								calendar.get(Calendar.SECOND));
						calFri.set(Calendar.MILLISECOND,
								calendar.get(Calendar.MILLISECOND));
						calFri.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
						log("Friday "
								+ calFri.get(Calendar.DAY_OF_MONTH)
								+ " "
								+ calFri.get(Calendar.MONTH)
								+ " "
								+ calFri.get(Calendar.YEAR)
								+ " "
								+ calFri.get(Calendar.HOUR_OF_DAY)
								+ " "
								+ calFri.get(Calendar.MINUTE)
								+ " "
								+ calFri.get(Calendar.DAY_OF_WEEK));
						if ((fri == 1) && alarmOn) {
							m_pthis.setMantra(calFri,
									(alar_ID + (5 * alar_diff)), true);
						} else {
							m_pthis.cancelMantra((alar_ID + (5 * alar_diff)));
						}
						Calendar calSat = Calendar.getInstance();
						calSat.set(Calendar.HOUR_OF_DAY,
								calendar.get(Calendar.HOUR_OF_DAY));
						calSat.set(Calendar.MINUTE,
								calendar.get(Calendar.MINUTE));
						calSat.set(Calendar.SECOND,
								calendar.get(Calendar.SECOND));
						calSat.set(Calendar.MILLISECOND,
								calendar.get(Calendar.MILLISECOND));
						calSat.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
						log("Saturday "
								+ calSat.get(Calendar.DAY_OF_MONTH)
								+ " "
								+ calSat.get(Calendar.MONTH)
								+ " "
								+ calSat.get(Calendar.YEAR)
								+ " "
								+ calSat.get(Calendar.HOUR_OF_DAY)
								+ " "
								+ calSat.get(Calendar.MINUTE)
								+ " "
								+ calSat.get(Calendar.DAY_OF_WEEK));
						if ((sat == 1) && alarmOn) {
							m_pthis.setMantra(calSat,
									(alar_ID + (6 * alar_diff)), true);
						} else {
							m_pthis.cancelMantra(alar_ID + (6 * alar_diff));
						}
					} else {
						// With no weekday selected, the alarm is handled like a dated one-shot
						// alarm.
						calendar.set(Calendar.YEAR, cal[_YEAR_]);
						calendar.set(Calendar.MONTH, cal[_MONTH_] - 1);
						calendar.set(Calendar.DAY_OF_MONTH, cal[_DAY_]);

						log((calendar.get(Calendar.DAY_OF_MONTH)) + " "
								+ (calendar.get(Calendar.MONTH)) + " "
								+ (calendar.get(Calendar.YEAR)) + " "
								+ (calendar.get(Calendar.HOUR_OF_DAY)) + " "
								+ (calendar.get(Calendar.MINUTE)) + " "
								+ (calendar.get(Calendar.DAY_OF_WEEK)));
						if (alarmOn) {
							m_pthis.setMantra(calendar, alarmId, false);
						} else {
							m_pthis.cancelMantra(alarmId);
						}
					}
				}

			}

		});
	}

	/**
	 * Builds a PendingIntent matching the one setMantra made (same component and request code) and
	 * cancels it in AlarmManager. Matching ignores extras, so the request code alone decides which
	 * alarm is removed.
	 */
	private void cancelMantra(int alarm_id) {
		log("cancelMantra  " + alarm_id);
		Intent intent = new Intent(this, RepeatAlarm.class);

		PendingIntent sender = PendingIntent.getBroadcast(this, alarm_id,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);

	}

	/**
	 * Schedules a wake-up broadcast to RepeatAlarm that carries ALARM_ID. A one-shot time before
	 * now is refused with a toast and nothing is scheduled. A repeating time before now moves one
	 * week on; for example, a Monday 06:00 alarm set on a Wednesday becomes next Monday and then
	 * fires every 7 days.
	 */
	public void setMantra(Calendar calendar, int alarm_id, boolean repeat) {

		try {
			log("setMantra  " + alarm_id + "  " + repeat);
			Calendar calendar_now = Calendar.getInstance();
			log("setMantra " + calendar_now.get(Calendar.DAY_OF_MONTH) + " "
					+ calendar_now.get(Calendar.MONTH) + " "
					+ calendar_now.get(Calendar.YEAR) + " "
					+ calendar_now.get(Calendar.HOUR_OF_DAY) + " "
					+ calendar_now.get(Calendar.MINUTE) + " "
					+ calendar_now.get(Calendar.DAY_OF_WEEK));
			if (calendar.before(calendar_now) && !repeat) {
				log("return setMantra");
				Toast("Please Enter a valid Time & Date...");
			} else {
				if (calendar.before(calendar_now) && repeat) {
					// Calendar is lenient here, so adding 7 to DATE rolls over the month and year,
					// e.g. 28 March becomes 4 April.
					calendar.set(Calendar.DATE,
							(calendar.get(Calendar.DATE) + 7));
				}
				log("return setMantra final "
						+ calendar.get(Calendar.DAY_OF_MONTH) + " "
						+ calendar.get(Calendar.MONTH) + " "
						+ calendar.get(Calendar.YEAR) + " "
						+ calendar.get(Calendar.HOUR_OF_DAY) + " "
						+ calendar.get(Calendar.MINUTE) + " "
						+ calendar.get(Calendar.DAY_OF_WEEK));
				Intent intent = new Intent(this, RepeatAlarm.class);
				intent.putExtra("ALARM_ID", alarm_id);
				PendingIntent sender = PendingIntent.getBroadcast(this,
						alarm_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
				// Cancelling first removes any earlier schedule under the same request code before
				// the new one is set.
				am.cancel(sender);
				if (repeat) {
					// RTC_WAKEUP wakes the device at wall-clock time; the repeating form fires
					// weekly, while set fires once.
					am.setRepeating(AlarmManager.RTC_WAKEUP,
							calendar.getTimeInMillis(),
							AlarmManager.INTERVAL_DAY * 7, sender);
				} else {
					am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
							sender);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// //-----------Edit box-------------//
	public static void callEditBox() {
		// Prompts for a number made of digits only. Ok parses the text and sends it to native
		// SetEditBox, while empty text or a value beyond int range, such as 9999999999, fails
		// parsing and shows a toast instead. Cancel only closes the dialog.
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(m_pthis);

				alert.setTitle("Set Jaap");

				m_pthis.input = new EditText(m_pthis);
				m_pthis.input.setKeyListener(DigitsKeyListener
						.getInstance("0123456789"));
				// The raw phone input type brings up a numeric keypad, and because it is set after
				// the key listener, the listener still limits accepted characters to 0-9.
				m_pthis.input.setRawInputType(InputType.TYPE_CLASS_PHONE);
				alert.setView(m_pthis.input);

				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								try {
									String value = m_pthis.input.getText()
											.toString().trim();
									int val = Integer.parseInt(value);
									SetEditBox(val);
								} catch (Exception e) {
									Toast.makeText(
											m_pthis.getApplicationContext(),
											"Invalid Digit Entered.",
											Toast.LENGTH_SHORT).show();
								}

							}
						});

				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						});
				alert.show();

			}
		});

	}

	/**
	 * Kept on the instance so the Ok handler can read the entered text.
	 */
	EditText input = null;

	// ///**********progress************//
	ProgressDialog cocosPd;

	/**
	 * Shows the shared loading dialog; an exception, such as showing after the window is gone, is
	 * ignored.
	 */
	public static void startProgress(final String url) {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				try {
					m_pthis.cocosPd.show();
				} catch (Exception e) {
				}

			}
		});
	}

	public static void stopProgress(final String url) {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				try {
					m_pthis.cocosPd.dismiss();
				} catch (Exception e) {
				}

			}
		});
	}

	/**
	 * Inflates the custom toast layout and centres it on screen. Posting to the UI thread lets
	 * background code and AsyncTask callbacks call it.
	 */
	public static void Toast(final String message) {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				View toastRoot = m_pthis.getLayoutInflater().inflate(
						R.layout.toast, null);
				TextView toastTextView = toastRoot
						.findViewById(R.id.tostText);
				toastTextView.setText(message);
				Toast toast = new Toast(m_pthis);
				toast.setView(toastRoot);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	// ///**********progress************//

	PowerManager pm;
	PowerManager.WakeLock wakeLock;

	/**
	 * Dismisses a non-secure keyguard and takes a full wake lock that also turns the screen on.
	 * The lock has no timeout and is held until releaseKeyGuard.
	 */
	public void wakeDevice() {

		log("wakeDevice");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		pm = (PowerManager) getApplicationContext().getSystemService(
				Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
		wakeLock.acquire();

	}

	/**
	 * Lets the window show over the lock screen and releases the wake lock. When wakeDevice never
	 * ran, wakeLock is null and the exception is ignored, so a normal launch only gets the window
	 * flags.
	 */
	public void releaseKeyGuard() {
		try {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
			wakeLock.release();
		} catch (Exception e) {

		}
	}

	// ///***********Save Pixur File***********//
	private ProgressDialog dialog;

	/**
	 * Creates a new indeterminate save dialog on each call and keeps only the latest one in
	 * dialog, which stopSaveProgress and SaveTask close.
	 */
	public static void startSaveProgress() {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				try {
					m_pthis.dialog = ProgressDialog.show(
							m_pthis,
							m_pthis.getString(R.string.saving_title),
							m_pthis.getString(R.string.saving_to_sd),
							true);
				} catch (Exception e) {
				}
			}
		});
	}

	public static void stopSaveProgress() {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				try {
					m_pthis.dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
	}

	public static void addImageToGallary(final String name) {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// The name serves both as the asset to copy and as the file name written under
					// the save directory.
					m_pthis.picname = name;
					m_pthis.savePicture();
				} catch (Exception e) {
				}

			}
		});
	}

	String picname;

	/**
	 * Runs SaveTask in the background when external storage is mounted writable; otherwise
	 * isStorageAvailable has already shown a toast.
	 */
	public void savePicture() {
		if (isStorageAvailable()) {
			new SaveTask() {
				protected void onPostExecute(String pictureName) {
					super.onPostExecute(pictureName);

				}
			}.execute();
		}
	}

	/**
	 * Returns the full path only when no file of that name exists yet. An existing file gives
	 * null, which SaveTask reports as already saved; no other name is tried.
	 */
	private String getUniquePictureName(String path) {

		String pictureName = path + picname;

		File pictureFile = new File(pictureName);
		if (!pictureFile.exists()) {
			return pictureName;
		} else {
			return null;
		}
	}

	/**
	 * Builds a folder named after the app at the root of external storage, creating it if needed,
	 * and returns it with a trailing slash so callers can append a file name directly.
	 */
	private String getSaveDir() {

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + '/' + getString(R.string.app_name) + '/';

		log("File name  " + path);
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	// Function to save bitmap //
	public void saveBitmap(String pictureName) {
		try {
			// The target is opened before decoding, so the file is created even when the asset
			// cannot be decoded and is then left empty. Output is JPEG at quality 100 whatever the
			// asset's format.
			FileOutputStream fos = new FileOutputStream(pictureName);
			Bitmap bitmap_save = getBitmapFromAssets(picname);
			if (bitmap_save != null) {
				bitmap_save.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				bitmap_save.recycle();
			}
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Function to get Bitmap from Assets //
	public Bitmap getBitmapFromAssets(String fileName) {

		// Returns the decoded asset; if opening fails, the error is printed and the stream stays
		// null.
		AssetManager assetManager = getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		if (istr != null) {
			try {
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

	/**
	 * Writable only when the state is MEDIA_MOUNTED; a read-only mount and every other state each
	 * show their own toast and return false.
	 */
	private boolean isStorageAvailable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			Toast(getResources().getString(R.string.sd_card_not_writeable));
			return false;
		} else {
			Toast(getResources().getString(R.string.sd_card_not_available));
			return false;
		}
	}

	// ///************Ringtone************//

	public static void setRingTone(final int id) {
		// id picks a row of RingToneString, 0 to 3; any other value throws inside setTone and is
		// ignored here.
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				try {

					log("tone id " + id);
					m_pthis.setTone(id);
				} catch (Exception e) {
				}
			}
		});

	}

	int ringToneId = 0;

	/**
	 * Stores the index in ringToneId, which setAsRingTone reads on the worker thread, and passes
	 * the target path under the save directory; e.g. id 1 gives the save directory plus
	 * om_anjanayey_namah.mp3.
	 */
	public void setTone(int id) {
		ringToneId = id;
		new SetRingToneTask() {
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		}.execute(getSaveDir() + RingToneString[ringToneId][0]);
	}

	// asset file name, resource name, ringtone title
	String[][] RingToneString = {
			{ "om_namah_hanumate_bhaya.mp3", "om_namah_hanumate_bhaya",
					"Om Namah Hanumate Bhaya" },
			{ "om_anjanayey_namah.mp3", "om_anjanayey_namah",
					"Om Aanjanayey Namah" },
			{ "om_shree_hanumate_namah.mp3", "om_shree_hanumate_namah",
					"Om Shree Hanumate Namah" },
			{ "ram_dutaye_namah.mp3", "ram_dutaye_namah",
					"Ram Dutaye Namah" }, };

	/**
	 * Runs setAsRingTone off the UI thread, reports the outcome in a toast, then closes the
	 * progress dialog opened by startToneProgress.
	 */
	private class SetRingToneTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			String tonePath = params[0];

			boolean isSet = setAsRingTone(tonePath);

			if (isSet) {
				// Any non-null result means success to onPostExecute; its content is never read.
				tonePath = "ABCD";
			} else {
				tonePath = null;
			}

			return tonePath;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {

				Toast("Successfully set as Ringtone.");
			} else {
				Toast("Unable to set as Ringtone.");
			}
			stopToneProgress();

		}

	}

	ProgressDialog ringToneDialog;

	/**
	 * Shows pd, the same dialog that close_app dismisses.
	 */
	public static void startToneProgress() {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				try {
					m_pthis.pd.show();
				} catch (Exception e) {
				}
			}
		});
	}

	public static void stopToneProgress() {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				try {
					m_pthis.pd.dismiss();
				} catch (Exception e) {
				}
			}
		});
	}

	ProgressDialog pd;

	/**
	 * First looks for an existing ringtone whose title matches the row's title, ignoring case, and
	 * makes it the default. Only when none matches does it copy the asset to tonePath, register
	 * the copy in MediaStore as a ringtone and make that the default. Returns true only when a
	 * default was set.
	 */
	boolean setAsRingTone(String tonePath) {
		boolean isSet = false;
		String titleName = RingToneString[ringToneId][2];
		RingtoneManager mgr = new RingtoneManager(m_pthis);
		mgr.setType(RingtoneManager.TYPE_RINGTONE);

		int n = mgr.getCursor().getCount();
		Ringtone ringtone;
		int i = 0;
		for (i = 0; i < n; i++) {
			ringtone = mgr.getRingtone(i);
			String name = ringtone.getTitle(m_pthis);
			if (name.equalsIgnoreCase(titleName))
				break;
		}
		// The loop leaves i equal to n when no title matched.
		if (i < n) {
			// Found, set ringtone now

			Uri newUri = mgr.getRingtoneUri(i);
			if (newUri != null) {
				RingtoneManager.setActualDefaultRingtoneUri(m_pthis,
						RingtoneManager.TYPE_RINGTONE, newUri);
				isSet = true;
			} else {
				isSet = false;
			}
		} else if (tonePath != null) {
			if (isStorageAvailable()) {
				ContentResolver mCr = getContentResolver();

				File newSoundFile = new File(tonePath);
				String name = RingToneString[ringToneId][0];
				AssetManager assets = getAssets();

				try {
					InputStream ins = assets.open(name);
					byte[] buffer = new byte[ins.available()];
					ins.read(buffer);
					ins.close();
					FileOutputStream fos = new FileOutputStream(tonePath);
					fos.write(buffer);
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}

				// The MediaStore row points at the copied file and is flagged as a ringtone only,
				// so it is listed among ringtones but not among alarms, notifications or music.
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA,
						newSoundFile.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE, titleName);
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.MediaColumns.SIZE, (int) newSoundFile
						.length());
				values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				Uri uri = MediaStore.Audio.Media
						.getContentUriForPath(newSoundFile.getAbsolutePath());
				Uri newUri = mCr.insert(uri, values);
				if (newUri != null) {
					try {
						RingtoneManager.setActualDefaultRingtoneUri(m_pthis,
								RingtoneManager.TYPE_RINGTONE, newUri);
						isSet = true;
					} catch (Throwable t) {

					}
				} else {
					isSet = false;
				}
			}
		}

		return isSet;

	}

	/**
	 * Implemented in native code; these calls carry results from Java back to the game.
	 */
	public static native void AdHeight(float t);

	public static native void AdCurrentState(int t);

	public static native void stopCocosSound(String tag);

	public static native void changeScene();

	public static native void packageName(String packgName);

	public static native void AdLoaded(boolean data);

	public static native void setscore(String userId, String NAme,
			String Score, int i, int totalsize);

	public static native void saveFile(String name);

	public static native void sendNwAvailibility(boolean nw);
	
	public static native void hideRemoveAdsButton(boolean temp);
	
	public static native void setAlarmInfo(boolean FROM_ALARM,int ALARM_ID);
	
	public static native void setPreviousAlarm(int hr, int min, int play_sound);
	
	// ///**********Save Pixcel************//

	private class SaveTask extends AsyncTask<Void, Void, String> {
		/**
		 * Chooses the target path and writes the bitmap off the UI thread; a null name means the
		 * file already exists and nothing is written.
		 */
		protected String doInBackground(Void... none) {
			String pictureName = getUniquePictureName(getSaveDir());

			if (pictureName != null) {
				saveBitmap(pictureName);
			}
			return pictureName;
		}

		/**
		 * A media-scanner broadcast for the new file makes it appear in the gallery. The dialog
		 * from startSaveProgress is hidden in both outcomes.
		 */
		protected void onPostExecute(String pictureName) {

			if (pictureName != null) {
				// Update database
				Uri uri = Uri.fromFile(new File(pictureName));
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				sendBroadcast(intent);
				// Notify user
				Toast("Picture is saved in Gallery.");
			} else {
				// Notify user
				Toast("Picture is already saved.");
			}
			dialog.hide();
		}

	}

}
