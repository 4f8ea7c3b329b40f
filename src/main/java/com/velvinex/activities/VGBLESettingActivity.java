/*
 * Prompt screen shown while the app waits for the user to press the device's main button. On
 * resume it schedules an ACTION_ACTIVITY_RESUME broadcast 1.5 s later and registers a receiver for
 * three actions. On pause it unregisters that receiver and broadcasts a cancel-detect command. The
 * receiver switches the tip text and hand image between a "press the button" state and a
 * "searching" state. On the go-to-detect action it sends the cancel and then starts, once per
 * visit, either the main screen or the tutorial. The finish receiver is registered in onCreate and
 * released in onDestroy.
 */
package com.velvinex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.parse.ParseUser;
import com.velvinex.alertness.R;
import com.velvinex.util.Constants;
import com.velvinex.views.PressButtonView;

public class VGBLESettingActivity extends VGBaseActivity {

	private TextView bleTip;
	private PressButtonView mBLESettingLayoutView;
	private SettingBLEBroadcastReceiver mReceiver;
	/**
	 * Boxed flag that allows at most one navigation per resume. It must be assigned before the
	 * go-to-detect action is handled, since unboxing null at the check would throw.
	 */
	private Boolean startActivityFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blesetting_layout);
		setFinishCurrentActivityReceiver();
		bleTip = (TextView) findViewById(R.id.blesetting_pressbotton_text);
		mBLESettingLayoutView = (PressButtonView) findViewById(R.id.ble_setting_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The resume notice goes out 1500 ms after onResume, posted to this thread's looper.
		delaySendingResumeBroadcast();
		setBLEBroadcastReceiver();
		// Receivers registered without a handler run on the main thread, so this reset finishes
		// before any onReceive can run, even though the receiver was registered just above.
		startActivityFlag = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A new receiver object is created on every resume, so each pause must release the one
		// from that resume; otherwise the next registration would add a second live receiver.
		unregisterReceiver(mReceiver);
		sendCancelMainButtonDetectCommandBroadcast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(thisActivityFinishReceiver);
	}

	/**
	 * Back simply closes the screen. Every other key returns false so the system handles it as
	 * usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isPressed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			isPressed = true;
		}

		return isPressed;
	}

	private void delaySendingResumeBroadcast() {
		final Handler mHandler = new Handler();

		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				sendActivityResumeBroadcast();
			}
		}, 1500);
	}

	private void setPressButtonTip() {
		bleTip.setText(R.string.press_buttonble);
		mBLESettingLayoutView.showHandImage();
	}

	private void setVigoDisconnectTip() {
		bleTip.setText(R.string.search_for_your_vigo);
		mBLESettingLayoutView.hideHandImage();
	}

	private void setBLEBroadcastReceiver() {
		mReceiver = new SettingBLEBroadcastReceiver();
		IntentFilter filter = new IntentFilter();

		filter.addAction("com.velvinex.action.ACTION_PRESS_MAIN_BUTTON");
		filter.addAction("com.velvinex.action.ACTION_VIGO_DISCONNECT");
		filter.addAction("com.velvinex.action.ACTION_GO_TO_DETECT_EYE_ACTIVITY");
		// Only senders holding Constants.PERMISSION_APP_BROADCAST get their broadcasts delivered
		// here.
		registerReceiver(mReceiver, filter, Constants.PERMISSION_APP_BROADCAST, null);
	}

	private class SettingBLEBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action
					.equals("com.velvinex.action.ACTION_PRESS_MAIN_BUTTON")) {
				setPressButtonTip();
			} else if (action
					.equals("com.velvinex.action.ACTION_VIGO_DISCONNECT")) {
				setVigoDisconnectTip();
			} else if (action
					.equals("com.velvinex.action.ACTION_GO_TO_DETECT_EYE_ACTIVITY")) {
                // The cancel command is sent before the navigation check, so it goes out even when
                // the flag blocks a second navigation.
                sendCancelMainButtonDetectCommandBroadcast();
				if (!startActivityFlag) {
					// A Parse user with a username goes to the main screen. One with a null
					// username goes to the tutorial instead.
					if (ParseUser.getCurrentUser().getUsername() != null) {
                        goToActivity(VGMainActivity.class);
					} else {
                        goToActivity(VGTutorialActivity.class);
					}
					// Repeats of this action before the next resume are ignored apart from the
					// cancel broadcast.
					startActivityFlag = true;
				}
			}
		}
	}
}
