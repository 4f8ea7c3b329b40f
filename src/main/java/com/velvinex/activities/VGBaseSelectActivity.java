package com.velvinex.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.velvinex.alertness.R;
import com.velvinex.util.SettingInformation;

/**
 * Base of the choice screens. Unlike VGBaseActivity it keeps the action bar, whose custom view
 * holds the back arrow and the title.
 */
public class VGBaseSelectActivity extends Activity {
	protected TextView barTitleTextView;
	protected ActionBar actionBar;
	protected SettingInformation settingInformation;
	protected MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.select_action_bar);
		barTitleTextView = (TextView) actionBar.getCustomView().findViewById(R.id.activity_list_title_text);
		settingInformation = new SettingInformation(this);
	}

	/**
	 * Each preview replaces the one before it.
	 */
	private void startMusic(int musicID) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(this, musicID);
		mediaPlayer.start();
	}

	protected void playTiredMusic() {
		startMusic(R.raw.tired);
	}

	protected void playSleepingMusic() {
		startMusic(R.raw.sleeping);
	}

	protected void playCallTypeMusic() {
		startMusic(R.raw.call_alert);
	}

	protected void playClockAlarmTypeMusic() {
		startMusic(R.raw.clock_alarm);
	}
}
