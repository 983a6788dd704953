/*
 * Tests Digee's static helpers that the game calls for platform jobs. These are network state, the
 * exit and jaap dialogs, links, vibration, progress dialogs, toasts, saving a picture to the
 * gallery, setting a ringtone and forwarding touches. Each test launches Digee, makes the call and
 * lets the main looper run. It then checks the message sent to the game, the dialog or toast
 * shown, or the intent started. MediaProvider lets the ringtone test see what Digee inserts into
 * the media store.
 */
package com.mivevan.hanumanmantra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DigeeJobsTest extends GameTest {

	@Test
	public void networkStateIsSentToTheGame() {
		Digee digee = launch();
		Digee.getNw("");
		AdsTest.offline(digee);
		Digee.getNw("");
		// The launch adds its hideRemoveAdsButton message first, and the two network checks follow
		// in call order.
		assertEquals("[hideRemoveAdsButton(false), sendNwAvailibility(true), sendNwAvailibility(false)]",
				ShadowDigee.sent.toString());
	}

	static AlertDialog exitDialog() {
		// Each call opens a new dialog, so the helper returns the latest one after checking its
		// title.
		Digee.myexit("");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm Exit...", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void exitDialogExitsRatesOrCancels() {
		Digee digee = launch();
		// The negative button only closes the dialog.
		exitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(digee.isFinishing());
		exitDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		// The neutral button opens the app's store page through a market URI.
		assertEquals("market://details?id=" + app.getPackageName(),
				shadowOf(app).getNextStartedActivity().getDataString());
		// A banner is made first so the exit can be seen to destroy it.
		Digee.callBannerAdd("");
		exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(digee.isFinishing());
		assertEquals(null, digee.adView);
		// Exiting also asks the game to save its file, as the saveFile message shows.
		assertTrue(ShadowDigee.sent.contains("saveFile(savefile)"));
	}

	@Test
	public void openUrlViewsTheLink() {
		launch();
		Digee.openURL("https://example.org/");
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/", view.getDataString());
	}

	@Test
	public void vibrateRunsTheVibrator() {
		launch();
		Digee.vibrate(300);
		assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void jaapBoxSendsTheCountOrRefusesAnEmptyEntry() {
		Digee digee = launch();
		Digee.callEditBox();
		assertEquals("Set Jaap", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The dialog's text field is the activity's input field, so it can be filled before
		// confirming.
		digee.input.setText("108");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowDigee.sent.contains("SetEditBox(108)"));

		Digee.callEditBox();
		// Confirming with the field left empty sends nothing and shows the error toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Invalid Digit Entered.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void progressDialogsShowAndGo() {
		Digee digee = launch();
		// Slot 1 is filled below from the latest dialog after all three are started.
		Dialog[] dialogs = { digee.cocosPd, null, digee.pd };
		Digee.startProgress("");
		Digee.startSaveProgress();
		Digee.startToneProgress();
		dialogs[1] = ShadowAlertDialog.getLatestDialog();
		for (Dialog dialog : dialogs) {
			assertTrue(dialog.isShowing());
		}
		Digee.stopProgress("");
		Digee.stopSaveProgress();
		Digee.stopToneProgress();
		for (Dialog dialog : dialogs) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void toastShowsTheTextCentred() {
		launch();
		Digee.Toast("Jai");
		assertEquals("Jai", AlarmTest.toastText());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void pictureIsSavedOnceAndNeedsAnSdCard() throws Exception {
		// Digee checks the external storage state before saving, so it is set to mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		Digee.startSaveProgress();
		Digee.addImageToGallary("picture.jpg");
		idle();
		File saved = new File(Environment.getExternalStorageDirectory(), "Sample Mantra Game/picture.jpg");
		byte[] jpeg = Files.readAllBytes(saved.toPath());
		// Every JPEG file opens with 0xFF 0xD8, so the saved bytes are an encoded image.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		// The media scanner is told about the new file so the gallery lists it.
		Intent scan = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());
		assertEquals("Picture is saved in Gallery.", AlarmTest.toastText());

		// Saving the same name again finds the file present and only reports it.
		Digee.addImageToGallary("picture.jpg");
		idle();
		assertEquals("Picture is already saved.", AlarmTest.toastText());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Digee.addImageToGallary("other.jpg");
		// The removed card is reported at once, without running the looper.
		assertEquals(app.getString(R.string.sd_card_not_available), AlarmTest.toastText());
	}

	/** The media store's provider, which Robolectric leaves to the test: it keeps one inserted row. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Holds only the last inserted row, which is enough for one ringtone.
		 */
		ContentValues inserted;

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			inserted = values;
			// Row id 1 is what the default ringtone URI is expected to end with.
			return Uri.withAppendedPath(uri, "1");
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns an empty cursor with the requested columns, so any lookup finds no existing
			// row.
			return new MatrixCursor(projection);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void ringtoneIsAddedToTheMediaStoreAndSetAsDefault() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		launch();
		Digee.setRingTone(1);
		idle();
		assertNotNull(media.inserted);
		assertEquals("Om Aanjanayey Namah", media.inserted.getAsString(MediaStore.MediaColumns.TITLE));
		assertEquals(app.getString(R.string.app_name), media.inserted.getAsString(MediaStore.Audio.Media.ARTIST));
		// The DATA column points to the written sound file, which must not be empty.
		assertTrue(new File(media.inserted.getAsString(MediaStore.MediaColumns.DATA)).length() > 0);
		assertTrue(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)
				.toString().endsWith("/audio/media/1"));
		assertEquals("Successfully set as Ringtone.", AlarmTest.toastText());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Digee.setRingTone(2);
		idle();
		// Without a mounted card the ringtone cannot be written, and the failure toast shows.
		assertEquals("Unable to set as Ringtone.", AlarmTest.toastText());
	}

	@Test
	public void touchesAreSentToTheGame() {
		Digee digee = launch();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL }) {
			digee.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
		}
		// A down press reports true, while up and cancel report false.
		assertEquals("[hideRemoveAdsButton(false), MyTouchevent(true), MyTouchevent(false), MyTouchevent(false)]",
				ShadowDigee.sent.toString());
	}
}
