/*
 * Gives the main-screen pages shared helpers built on the Context they were inflated with: opening
 * screens, playing one sound clip at a time, sending action-only broadcasts that ask for LED and
 * vibration patterns, naming months and saving the avatar image. Every helper reads the context
 * field, which each constructor sets before anything else can run. The sound methods share one
 * MediaPlayer, so a new clip releases the one before it. Subclasses fill in initLayout, which does
 * nothing here.
 */
package com.velvinex.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.mikephil.charting.utils.DefaultValueFormatter;
import com.velvinex.alertness.R;
import com.velvinex.util.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the five main-screen pages, each inflated from its layout XML. The owner calls
 * initLayout once the page is inflated; the context is the Activity that inflated it.
 */
public abstract class VGBaseLayout extends LinearLayout {
	/**
	 * Set by every constructor; the screen, sound and broadcast helpers all go through it, and
	 * goToActivityForResult casts it to Activity.
	 */
	protected Context context;
	protected MediaPlayer mediaPlayer;
	protected DefaultValueFormatter valueFormatter;
	/**
	 * Kept between calls rather than local, so a month number outside 1-12 gets back whatever the
	 * last valid call stored, or null if none came first.
	 */
	private String monthString = null;
	private final String AVATOR_FILE_NAME = "/vigoavatar.jpg";

	public VGBaseLayout(Context context) {
		super(context);
		this.context = context;
	}

	public VGBaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public VGBaseLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void initLayout() {
	}

	protected void goToActivity(Class<?> activity) {
		Intent intent = new Intent(context, activity);
		context.startActivity(intent);
	}

	/**
	 * Started from the Activity, so the result comes back to its onActivityResult.
	 */
	protected void goToActivityForResult(Class<?> activity, int requestCode) {
		Intent intent = new Intent(context, activity);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * Releasing the old player before replacing the reference frees it and stops its clip; for
	 * example, playTiredMusic then playSleepingMusic ends the tired clip and plays only the
	 * sleeping one.
	 */
	private void startMusic(int musicID) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(context, musicID);
		mediaPlayer.start();
	}

	protected void playRecalibrateVigoMusic() {
		startMusic(R.raw.recalibrate_vigo);
	}

	protected void playTiredMusic() {
		startMusic(R.raw.tired);
	}

	protected void playSleepingMusic() {
		startMusic(R.raw.sleeping);
	}

	protected void playClockAlarmTypeMusic() {
		startMusic(R.raw.clock_alarm);
	}

	protected void playCallTypeMusic() {
		startMusic(R.raw.call_alert);
	}

	/**
	 * The device service turns these broadcasts into LED and vibration commands.
	 */
	private void sendCommandBroadcast(String action) {
		// The intent carries only the action, with no extras and no target component, so any
		// receiver registered for that action gets it.
		Intent intent = new Intent();
		intent.setAction(action);
		context.sendBroadcast(intent);
	}

	protected void sendTurnOnRedLEDCommandBroadcast() {
		sendCommandBroadcast(Constants.ACTION_TURN_ON_RED_LED);
	}

	protected void sendTurnOnOrangeLEDCommandBroadcast() {
		sendCommandBroadcast(Constants.ACTION_TURN_ON_ORANGE_LED);
	}

	protected void sendTurnOnBlueLEDCommandBroadcast() {
		sendCommandBroadcast(Constants.ACTION_TURN_ON_BLUE_LED);
	}

	protected void sendTurnOnRedLEDAndVibrationCommandBroadcast() {
		sendCommandBroadcast(Constants.ACTION_TURN_ON_RED_LED_AND_VIBRATION);
	}

	protected void sendTurnOnOrangeLEDAndVibrationCommandBroadcast() {
		sendCommandBroadcast(Constants.ACTION_TURN_ON_ORANGE_LED_AND_VIBRATION);
	}

	protected void sendTurnOnBlueLEDAndVibrationCommandBroadcast() {
		sendCommandBroadcast(Constants.ACTION_TURN_ON_BLUE_LED_AND_VIBRATION);
	}

	/**
	 * converts a month number to its English abbreviation
	 * @param i, the month number
	 */
	public String changeMonthIndexToEnglishString(int i) {
		if (i == 1)
		{
			monthString = "Jan";
		} else if (i == 2) {
			monthString = "Feb";
		} else if (i == 3) {
			monthString = "Mar";
		} else if (i == 4) {
			monthString = "Apr";
		} else if (i == 5) {
			monthString = "May";
		} else if (i == 6) {
			monthString = "Jun";
		} else if (i == 7) {
			monthString = "Jul";
		} else if (i == 8) {
			monthString = "Aug";
		} else if (i == 9) {
			monthString = "Sep";
		} else if (i == 10) {
			monthString = "Oct";
		} else if (i == 11) {
			monthString = "Nov";
		} else if (i == 12) {
			monthString = "Dec";
		}
		
		// No branch matches outside 1-12, so after a call with 3 a call with 13 returns "Mar"
		// again.
		return monthString;
	}

	/**
	 * Writes the avatar to external storage root + "/vigoavatar.jpg", the file
	 * VGProfileLayoutAdapter reads, as JPEG at quality 90.
	 */
	protected void saveAvatorBitmapInLocal(Bitmap avator) {
		File sdCardDir = Environment.getExternalStorageDirectory();
		try {
			// getCanonicalPath can throw IOException, caught below; File joins the storage root
			// and the name, which begins with a slash, into one path.
			File avatorFile = new File(sdCardDir.getCanonicalPath(), AVATOR_FILE_NAME);
			if (avatorFile.exists()) {
				avatorFile.delete();
			}
			FileOutputStream out = new FileOutputStream(avatorFile);
			avator.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			// Errors are only printed and nothing is returned, so the caller cannot tell whether
			// the file was written.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
